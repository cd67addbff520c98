/*
 * Loads the NativeStore native library on class initialization and exposes four native methods
 * that return strings.
 */
package com.valvarel.expenser.util;

public class NativeStore {
    static {
        System.loadLibrary("NativeStore");
    }

    public static native String getEndek();
    public static native String getFlavorTarget();
    public static native String getCPM();
    public static native String getBLS();
}
