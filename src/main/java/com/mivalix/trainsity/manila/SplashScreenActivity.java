/*
 * Shows a splash layout while an interstitial ad loads, with a SplashTimerTask scheduled 5000 ms
 * later. Leaving the screen cancels that timer for good and sets paused. On return, onResume shows
 * the interstitial if it has loaded, and otherwise opens the map list itself.
 */
package com.mivalix.trainsity.manila;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

public class SplashScreenActivity extends Activity {
    InterstitialAd  interstitialAd;
    Timer           timer;

    boolean         paused = false;

    /**
     * The listed device id receives test ads.
     */
    private void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("54E1C03CCE2E86BC784AC782DABCEB93")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    final void openMapList() {
        Intent  newActivity = new Intent(this, MapListActivity.class);

        startActivity(newActivity);
        // Finishing keeps the splash off the back stack.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new SplashAdListener(this));
        this.requestInterstitial();

        timer = new Timer();
        timer.schedule(new SplashTimerTask(this), 5000);
    }

    @Override
    protected void onPause() {
        // A cancelled Timer cannot be scheduled again, which is why onResume takes over navigation
        // after a pause.
        timer.cancel();
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (paused) {
            this.openMapList();
        }
    }
}
