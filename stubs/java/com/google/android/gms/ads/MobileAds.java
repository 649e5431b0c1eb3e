package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads entry point (no ad service here): nothing to start.
 */
public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing; the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
