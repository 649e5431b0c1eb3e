package com.google.android.gms.internal;

/**
 * Stand-in for the Google Mobile Ads click listener type (no ad service here).
 */
public interface AdClickListener {
}
