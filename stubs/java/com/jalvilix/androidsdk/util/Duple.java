/*
 * Stand-in for the Jalvilix video SDK's pair (the SDK is not served): two values, such as a
 * playlist and the item to start with.
 */
package com.jalvilix.androidsdk.util;

public class Duple {
    public final Object f1;
    public final Object f2;

    public Duple(Object f1, Object f2) {
        this.f1 = f1;
        this.f2 = f2;
    }
}
