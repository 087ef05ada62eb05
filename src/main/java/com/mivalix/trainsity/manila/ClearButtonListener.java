/*
 * Clears a ClearableEditText and hides its clear icon when a touch is released over the right-hand
 * drawable.
 */
package com.mivalix.trainsity.manila;

import android.view.MotionEvent;
import android.view.View;

class ClearButtonListener implements View.OnTouchListener {
    final ClearableEditText     editText;

    ClearButtonListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((editText.getCompoundDrawables()[2] != null) &&
                (event.getAction() == MotionEvent.ACTION_UP) &&
                (event.getX() > editText.getWidth() - editText.getPaddingRight() - editText.clearIcon.getIntrinsicWidth())) {
            editText.setText("");
            editText.hideClearIcon();
        }

        return false;
    }
}
