/*
 * Toggles the route screen's directions control panel between shown and hidden on each click, and
 * swaps the button icon so a down arrow marks a hidden panel and an up arrow a shown one.
 */
package com.mivalix.trainsity.manila;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

class DirectionsToggleListener implements View.OnClickListener {
    final RouteActivity activity;
    private final ImageButton button;

    DirectionsToggleListener(RouteActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.directionsControlLayout);
        // Only GONE counts as hidden, so an INVISIBLE panel becomes GONE on the first click.
        int newState = (layout.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE;
        layout.setVisibility(newState);
        if (newState == View.GONE) {
            button.setImageResource(R.drawable.ic_expander_down);
        } else {
            button.setImageResource(R.drawable.ic_expander_up);
        }
    }
}
