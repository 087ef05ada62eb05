/*
 * Renders each route leg as a row with a drawn line icon, a "Name  (CODE)" title and a duration in
 * whole minutes. Colours come from the hosting RouteActivity, so the adapter's context must be
 * that activity or the casts fail. Rows are recycled through ViewHolder tags.
 */
package com.mivalix.trainsity.manila;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivalix.trainsity.manila.data.RouteLeg;

import java.util.List;
import java.util.Locale;

public class RouteListAdapter extends ArrayAdapter<RouteLeg> {

    private List<RouteLeg> items = null;
    private Context context;
    private int layoutResource;

    public RouteListAdapter(Context context, int layoutResource, List<RouteLeg> items) {
        super(context, layoutResource, items);
        this.context = context;
        this.items = items;
        this.layoutResource = layoutResource;
    }

    /**
     * Draws a 32x32 icon: the top half of a vertical stroke in the incoming line's colour, the
     * bottom half in the outgoing line's colour, and a filled dot of radius 10 at the centre in
     * the station's colour. The dot is drawn last so it covers the join.
     */
    private BitmapDrawable drawLineIcon(RouteLeg item) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint incomingPaint = new Paint();


        incomingPaint.setColor(((RouteActivity) context).getLineColorByName(item.getIncomingLine()));
        incomingPaint.setStyle(Paint.Style.STROKE);
        incomingPaint.setStrokeWidth(5);
        c.drawLine(16, 0, 16, 16, incomingPaint);
        Paint outgoingPaint = new Paint();

        outgoingPaint.setColor(((RouteActivity) context).getLineColorByName(item.getOutgoingLine()));
        outgoingPaint.setStyle(Paint.Style.STROKE);
        outgoingPaint.setStrokeWidth(5);
        c.drawLine(16, 16, 16, 32, outgoingPaint);

        Paint dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(((RouteActivity) context).getLineColor(item.getStationCode()));
        dotPaint.setStyle(Paint.Style.FILL);
        c.drawCircle(16, 16, 10, dotPaint);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    @SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = convertView;
        ViewHolder viewHolder;
        // A new row gets its holder stored as the tag, and a recycled row must carry one, since
        // the tag is read back without a check.
        if (view == null) {
            view = inflater.inflate(this.layoutResource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iconView = view.findViewById(R.id.routeItemImageView);
            viewHolder.titleView = (TextView)view.findViewById(R.id.routeItemTitleTextView);
            viewHolder.durationView = (TextView)view.findViewById(R.id.relativeDurationTextView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        RouteLeg item = items.get(position);
        BitmapDrawable bd = drawLineIcon(item);
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable; the lint suppression covers this branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            viewHolder.iconView.setBackgroundDrawable(bd);
        } else {
            viewHolder.iconView.setBackground(bd);
        }
        String stationCode = item.getStationCode();
        String title = item.getStationName() + "  (" + stationCode + ")";
        viewHolder.titleView.setText(title);
        String mins = context.getResources().getString(R.string.mins).toLowerCase();
        // 60 seconds per min
        String durationStr = String.format(Locale.US, "%.0f %s", item.getDuration() / 60d, mins);
        viewHolder.durationView.setText(durationStr);
        return view;
    }
}
