package com.mivalix.trainsity.manila;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashScreenActivity activity;

    SplashTimerTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.paused = true; // an ad that loads later is no longer shown
        // TimerTask runs on a background thread, so opening the map list is posted to the UI
        // thread.
        activity.runOnUiThread(new SplashFinishRunnable(this));
    }
}
