/*
 * Acts on the option chosen in the map's station dialog: it sends the station to Google Maps or
 * opens the route screen with the station as start or end, then dismisses the dialog.
 */
package com.mivalix.trainsity.manila;

import android.content.DialogInterface;

import com.mivalix.trainsity.manila.data.Station;

class StationActionListener implements DialogInterface.OnClickListener {
    final MapJsBridge bridge;
    private final CharSequence[] options;
    private final Station station;

    StationActionListener(MapJsBridge bridge, CharSequence[] options, Station station) {
        this.bridge = bridge;
        this.options = options;
        this.station = station;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The chosen label is compared case-insensitively with each string resource in turn, so an
        // unmatched label only closes the dialog.
        String value = (String) options[i];
        if (value.compareToIgnoreCase(bridge.context.getResources().getString(R.string.send_to_google_maps)) == 0) {
            bridge.openInGoogleMaps(station);
        } else if (value.compareToIgnoreCase(bridge.context.getResources().getString(R.string.directions_from)) == 0) {
            bridge.openDirectionsFrom(station);
        } else if (value.compareToIgnoreCase(bridge.context.getResources().getString(R.string.directions_to)) == 0) {
            bridge.openDirectionsTo(station);
        }
        dialog.dismiss();
    }
}
