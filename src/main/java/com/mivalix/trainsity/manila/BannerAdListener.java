/*
 * Keeps a banner ad view hidden from construction until an ad has loaded, then makes it visible;
 * the other ad callbacks are left empty.
 */
package com.mivalix.trainsity.manila;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class BannerAdListener extends AdListener {
    private Context context;
    private AdView  adView;

    public BannerAdListener(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;

        this.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        // Only a successful load reveals the banner, so a failed load leaves it hidden.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
    }
}
