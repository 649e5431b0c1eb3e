package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (no ad service here): onAdLoaded() when an ad has
 * loaded, onAdClosed() when an ad was closed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
