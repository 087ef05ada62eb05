// Stand-in for the ad service's AdListener, which no reachable registry serves: the called members
// only. The stand-in AdView and InterstitialAd serve no ads, so they call none of these.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
