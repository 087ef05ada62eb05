/*
 * Opens the map list from the splash screen once posted to the UI thread.
 */
package com.mivalix.trainsity.manila;

class SplashFinishRunnable implements Runnable {
    final SplashTimerTask task;

    SplashFinishRunnable(final SplashTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.openMapList();
    }
}
