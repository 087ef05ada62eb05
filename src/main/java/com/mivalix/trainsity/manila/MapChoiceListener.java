/*
 * Handles a choice in a station dialog on the route screen by sending the station to Google Maps
 * or Street View through the activity, then dismissing the dialog.
 */
package com.mivalix.trainsity.manila;

import android.content.DialogInterface;

import com.mivalix.trainsity.manila.data.Station;

class MapChoiceListener implements DialogInterface.OnClickListener {
    final RouteActivity activity;
    private final CharSequence[] options;
    private final Station station;

    MapChoiceListener(RouteActivity activity, CharSequence[] options, Station station) {
        this.activity = activity;
        this.options = options;
        this.station = station;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index is looked up in the same array the dialog shows, and the label is matched
        // case-insensitively against string resources, so any other label only dismisses.
        String value = (String) options[i];
        if (value.compareToIgnoreCase(activity.context.getResources().getString(R.string.send_to_google_maps)) == 0) {
            activity.openGoogleMaps(station);
        } else if (value.compareToIgnoreCase(activity.context.getResources().getString(R.string.send_to_street_view)) == 0) {
            activity.openStreetView(station);
        }
        dialogInterface.dismiss();
    }
}
