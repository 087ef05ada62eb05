/*
 * Caches a route row's views, stored as the row's tag.
 */
package com.mivalix.trainsity.manila;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    View iconView;
    TextView titleView;
    TextView durationView;
}
