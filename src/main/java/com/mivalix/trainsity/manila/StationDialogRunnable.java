/*
 * Wraps a finished dialog builder so that creating and showing the dialog can be queued on the
 * main thread; MapsTest idles the main looper after the script thread so that this runs.
 */
package com.mivalix.trainsity.manila;

import android.app.AlertDialog;

/**
 * Runs on the UI thread and shows the station dialog that MapJsBridge built.
 */
class StationDialogRunnable implements Runnable {
    final AlertDialog.Builder dialog;

    StationDialogRunnable(final AlertDialog.Builder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.create().show();
    }
}
