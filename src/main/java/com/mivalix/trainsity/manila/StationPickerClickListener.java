/*
 * Opens the station picker for one of the route screen's station buttons, listing the activity's
 * station labels and prefilling the search with the button's current text. The activity receives
 * the choice along with buttonRef, which tells apart the buttons that opened a picker.
 */
package com.mivalix.trainsity.manila;

import android.view.View;
import android.widget.Button;

class StationPickerClickListener implements View.OnClickListener {
    final RouteActivity activity;
    private final Button button;
    private final int buttonRef;

    StationPickerClickListener(RouteActivity activity, Button button, int buttonRef) {
        this.activity = activity;
        this.button = button;
        this.buttonRef = buttonRef;
    }

    @Override
    public void onClick(View view) {
        String[] stationNames = activity.getStationLabels(activity.stationStore);
        String currentStation = button.getText().toString();
        // buttonRef is stored in the dialog and comes back unchanged in onStationSelected.
        StationPickerDialog dlg = new StationPickerDialog(activity.context, stationNames, currentStation, buttonRef);
        dlg.setTitle(R.string.station);
        dlg.setListener(activity);
        dlg.show();
    }
}
