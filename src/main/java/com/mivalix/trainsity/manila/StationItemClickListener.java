package com.mivalix.trainsity.manila;

import android.view.View;
import android.widget.AdapterView;

import com.mivalix.trainsity.manila.data.RouteLeg;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final StationPickerDialog dialog;

    StationItemClickListener(final StationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String stationItem = dialog.adapter.getItem(i);
        String[] stationInfo = RouteLeg.splitStationText(stationItem);
        if (stationInfo != null) {
            // Element 0 is passed as the name and element 1 as the code.
            dialog.listener.onStationSelected(stationInfo[0], stationInfo[1], dialog.buttonRef);
        }
        // The dialog closes even when the text cannot be split, and in that case no callback fires.
        dialog.dismiss();
    }
}
