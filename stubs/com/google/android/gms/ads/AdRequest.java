// Stand-in for the ad service's AdRequest, which no reachable registry serves: the called members
// only. Nothing reads a request, since the stand-in views serve no ads.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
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
