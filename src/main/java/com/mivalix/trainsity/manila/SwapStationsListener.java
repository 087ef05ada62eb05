/*
 * Swaps the texts of the from and to station buttons and asks the activity for the reversed route.
 */
package com.mivalix.trainsity.manila;

import android.view.View;

import com.mivalix.trainsity.manila.data.RouteLeg;

class SwapStationsListener implements View.OnClickListener {
    final RouteActivity activity;

    SwapStationsListener(RouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String toStationText = activity.getButtonText(R.id.toStationButton);
        String fromStationText = activity.getButtonText(R.id.fromStationButton);
        // If either button is empty, nothing changes.
        if (toStationText.isEmpty() || fromStationText.isEmpty()) {
            return;
        }
        String[] toArr = RouteLeg.splitStationText(toStationText);
        String[] fromArr = RouteLeg.splitStationText(fromStationText);
        activity.setButtonText(R.id.fromStationButton, toStationText);
        activity.setButtonText(R.id.toStationButton, fromStationText);
        // The texts are swapped even when one fails to split, but a route is requested only when
        // both give codes, running from the old destination to the old start.
        if (toArr != null && fromArr != null) {
            activity.showRoute(toArr[1], fromArr[1]);
        }
    }
}
