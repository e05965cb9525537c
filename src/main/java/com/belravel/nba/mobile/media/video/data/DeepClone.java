/*
 * Deep-copies a serializable object by writing it to an in-memory byte array with Java
 * serialization and reading a fresh object graph back, so every object it reaches must be
 * serializable.
 */
package com.belravel.nba.mobile.media.video.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Copies an object and everything it holds, by serializing it and reading it back.
 */
public final class DeepClone {
    private DeepClone() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepClone(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the output stream flushes its buffer, which must happen before toByteArray
            // or the copy would read incomplete data.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("not serializable: " + object, e);
        }
    }
}
