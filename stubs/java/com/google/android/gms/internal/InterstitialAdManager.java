package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the Google Mobile Ads interstitial engine (no ad service here). An ad counts as
 * loaded once a request is made; show() closes it at once through the listener's onAdClosed(),
 * so the caller's after-ad code runs. Unit id, click and reward listeners and immersive mode
 * have no use here.
 */
public final class InterstitialAdManager {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAdManager(Context context) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdClickListener(AdClickListener listener) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void a(boolean immersiveMode) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    public void b(boolean immersiveMode) {
    }
}
