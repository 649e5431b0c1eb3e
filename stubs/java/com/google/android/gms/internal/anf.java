package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.c;

/**
 * Stand-in for the Google Mobile Ads interstitial engine (no ad service here). An ad counts as
 * loaded once a request is made; b() shows it, which closes it at once through the listener's
 * c(), so the caller's after-ad code runs.
 */
public final class anf {
    private final Context context;
    private AdListener adListener;
    private akm clickListener;
    private c rewardListener;
    private String adUnitId;
    private boolean immersive;
    private boolean loaded;

    public anf(Context context) {
        this.context = context;
    }

    public void a(AdListener listener) {
        adListener = listener;
    }

    public void a(akm listener) {
        clickListener = listener;
    }

    public void a(c listener) {
        rewardListener = listener;
    }

    public void a(String unitId) {
        adUnitId = unitId;
    }

    public void a(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.a();
        }
    }

    public void a(boolean immersiveMode) {
        immersive = immersiveMode;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.c();
        }
    }

    public void b(boolean immersiveMode) {
        immersive = immersiveMode;
    }
}
