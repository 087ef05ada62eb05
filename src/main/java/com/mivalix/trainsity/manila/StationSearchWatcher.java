/*
 * Text watcher that passes the search box's whole text to the picker adapter's filter after each
 * edit.
 */
package com.mivalix.trainsity.manila;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the picker's station list to the typed text.
 */
class StationSearchWatcher implements TextWatcher {
    final StationPickerDialog dialog;

    StationSearchWatcher(StationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filter.filter runs on a worker thread and publishes its result later, which is why
        // RouteActivityTest waits in awaitFilter before it reads the list.
        dialog.adapter.getFilter().filter(s);
    }
}
