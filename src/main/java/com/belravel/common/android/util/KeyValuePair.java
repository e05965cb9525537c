package com.belravel.common.android.util;

import java.io.Serializable;

/**
 * A labelled value, such as a profile field and its value or a list choice and what it stands
 * for. toString gives the key, so lists of pairs show their labels.
 */
public class KeyValuePair<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String key;
    private final T value;

    public KeyValuePair(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key;
    }
}
