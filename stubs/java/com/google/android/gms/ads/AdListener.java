package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (no ad service here), under the names its callers
 * use: a() when an ad has loaded, c() when an ad was closed.
 */
public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }
}
