package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.c;

/**
 * Stand-in for the Google Mobile Ads interstitial engine (no ad service here). An ad counts as
 * loaded once a request is made; b() shows it, which closes it at once through the listener's
 * c(), so the caller's after-ad code runs. Unit id, click and reward listeners and immersive mode
 * have no use here.
 */
public final class anf {
    private AdListener adListener;
    private boolean loaded;

    public anf(Context context) {
    }

    public void a(AdListener listener) {
        adListener = listener;
    }

    public void a(akm listener) {
    }

    public void a(c listener) {
    }

    public void a(String unitId) {
    }

    public void a(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.a();
        }
    }

    public void a(boolean immersiveMode) {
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
    }
}
