package com.mivalix.trainsity.manila;

import android.view.View;
import android.widget.Button;

class StationPickerClickListener implements View.OnClickListener {
    final RouteActivity activity;
    private final Button button;
    private final int index;

    StationPickerClickListener(RouteActivity activity, Button button, int index) {
        this.activity = activity;
        this.button = button;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        String[] stationNames = activity.getStationLabels(activity.stationStore);
        // The button's current text becomes the preselected search text in the dialog.
        String currentStation = button.getText().toString();
        // index is stored as the dialog's direction and comes back unchanged in onStationSelected.
        StationPickerDialog dlg = new StationPickerDialog(activity.context, stationNames, currentStation, index);
        dlg.setTitle(R.string.station);
        // activity.context must be a RouteActivity, or this cast throws ClassCastException.
        dlg.setListener((RouteActivity) activity.context);
        dlg.show();
    }
}
