package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size (no ad service here). g is the smart banner.
 */
public final class AdSize {
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
