/*
 * The dialog holds its constructor arguments until onCreate, which sets the layout and then wires
 * up the search box and the list. Each set-up step returns quietly when its view is absent, and
 * the item listener reads listener, buttonRef and adapter straight from this dialog's fields.
 */
package com.mivalix.trainsity.manila;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Shows a searchable, fast-scrolling station list. The picked station goes to listener together
 * with buttonRef.
 */
public class StationPickerDialog extends Dialog {
    private Context context;
    private String[] stations;
    private String selectedStation;
    StationSelectedCallback listener = null;
    /**
     * Echoed back unchanged to the listener.
     */
    int buttonRef = 0;
    StationIndexAdapter adapter = null;

    public StationPickerDialog(Context context, String[] stationNames, String selected, int buttonRef) {
        super(context);
        this.buttonRef = buttonRef;
        this.context = context;
        stations = stationNames;
        selectedStation = selected;
    }

    /**
     * The search box starts with the caller's current station text, and its watcher gets this
     * dialog.
     */
    private void setupSearchBox(int editBoxId, String[] stationNames, String selectedStation) {
        ClearableEditText tv = (ClearableEditText) findViewById(editBoxId);
        if (tv == null) {
            return;
        }
        tv.setText(selectedStation);
        tv.addTextChangedListener(new StationSearchWatcher(this));
    }

    private void setupStationList(String[] stationNames) {
        ListView lv = (ListView) findViewById(R.id.selectStationListView);
        if (lv == null) {
            return;
        }
        // adapter is set only here, so it stays null if the list view is missing.
        adapter = new StationIndexAdapter(context, stationNames);
        lv.setAdapter(adapter);
        lv.setTextFilterEnabled(true);
        lv.setFastScrollEnabled(true);
        lv.setOnItemClickListener(new StationItemClickListener(this));
    }

    /**
     * This must be called before a station is picked, because the item listener invokes the
     * callback without a null check.
     */
    public void setListener(StationSelectedCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle inState) {
        // The content view has to be set first, since both set-up steps find their views with
        // findViewById.
        setContentView(R.layout.dialog_select_station);
        setupSearchBox(R.id.selectStationEditText, stations, selectedStation);
        setupStationList(stations);
        super.onCreate(inState);
    }

}
