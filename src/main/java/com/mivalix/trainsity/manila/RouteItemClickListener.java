/*
 * Opens the activity's station menu for a tapped route row, taking the station from the row's
 * title text rather than from the adapter data.
 */
package com.mivalix.trainsity.manila;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivalix.trainsity.manila.data.RouteLeg;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
    final RouteActivity activity;

    RouteItemClickListener(final RouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TextView tv = (TextView) view.findViewById(R.id.routeItemTitleTextView);
        String text = (String) tv.getText();
        String[] stationInfo = RouteLeg.splitStationText(text);
        // Text that cannot be split gives null and the tap does nothing; otherwise element 1,
        // which the picker passes on as a station code, is used.
        if (stationInfo != null) {
            activity.showStationMenu(stationInfo[1]);
        }
    }
}
