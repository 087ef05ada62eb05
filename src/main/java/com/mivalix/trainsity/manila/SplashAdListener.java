package com.mivalix.trainsity.manila;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final SplashScreenActivity activity;

    SplashAdListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Once the timer has set paused, an ad that loads late is never shown.
        if (!activity.paused) {
            activity.timer.cancel();
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // A failed load leaves the splash straight away instead of waiting for the timer, unless
        // the timer has already left or a pause has left it to onResume.
        if (!activity.paused) {
            activity.openMapList();
        }
    }
}
