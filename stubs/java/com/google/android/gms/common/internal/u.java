package com.google.android.gms.common.internal;

/**
 * Stand-in for the Google Play services precondition helper: a() refuses null.
 */
public final class u {
    private u() {
    }

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
