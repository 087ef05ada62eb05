// Stand-in for the ad service's full-screen ad, which no reachable registry serves: the called
// members only. loadAd serves no ad and calls no listener, so isLoaded is always false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false; the real one reports true once loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
