package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size (no ad service here).
 */
public final class AdSize {
    /**
     * Has no dimensions, unlike the real SMART_BANNER.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
