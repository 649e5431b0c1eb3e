package com.google.android.gms.common.internal;

/**
 * Stand-in for the Google Play services precondition helper: checkNotNull refuses null.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
