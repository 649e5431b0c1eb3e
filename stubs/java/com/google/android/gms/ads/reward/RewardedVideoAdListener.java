package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads rewarded video listener (no ad service here).
 */
public interface RewardedVideoAdListener {
}
