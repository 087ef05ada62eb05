/*
 * Text watcher that asks its ClearableEditText to refresh the clear icon once each edit is done,
 * and leaves the two earlier callbacks empty.
 */
package com.mivalix.trainsity.manila;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon after every change of the text.
 */
class ClearTextWatcher implements TextWatcher {
    final ClearableEditText editText;

    ClearTextWatcher(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after every change, including text set from code, so the icon tracks cleared or
        // programmatic text as well as typing.
        editText.updateClearIcon();
    }
}
