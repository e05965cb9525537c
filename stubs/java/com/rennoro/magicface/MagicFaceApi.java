/*
 * Stand-in for the face paint SDK's native API (the SDK and its native library are not served):
 * the one call that the app's frame grabber makes, converting a camera frame, done in Java.
 */
package com.rennoro.magicface;

import java.nio.ByteBuffer;

public final class MagicFaceApi {
    private MagicFaceApi() {
    }

    /** Converts an NV21 frame (a Y plane, then interleaved V and U at half size) into RGB bytes. */
    public static void rennoroMagicFaceConvertYUVtoRGB(byte[] yuv, ByteBuffer rgb, int width, int height) {
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uv = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int lum = Math.max((yuv[y * width + x] & 0xff) - 16, 0);
                int v = (yuv[uv + (x & ~1)] & 0xff) - 128;
                int u = (yuv[uv + (x & ~1) + 1] & 0xff) - 128;
                int base = 1192 * lum;
                int index = (y * width + x) * 3;
                rgb.put(index, clamp(base + 1634 * v));
                rgb.put(index + 1, clamp(base - 833 * v - 400 * u));
                rgb.put(index + 2, clamp(base + 2066 * u));
            }
        }
    }

    private static byte clamp(int value) {
        return (byte) Math.min(Math.max(value >> 10, 0), 255);
    }
}
