package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (no ad service here): test devices have no use here.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * The request as the ad engine takes it.
     */
    public AdRequest a() {
        return this;
    }

    public static final class Builder {

        /**
         * Drops the id; the real builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
