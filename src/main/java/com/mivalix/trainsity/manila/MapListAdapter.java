/*
 * Fills each map list row with a map item's title, its details and an icon picked from its map
 * name. getView reuses a recycled row when it gets one and inflates map_list_item otherwise, then
 * reads the item at that position from the list given to the constructor.
 */
package com.mivalix.trainsity.manila;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalix.trainsity.manila.data.MapItem;

import java.util.List;

public class MapListAdapter extends ArrayAdapter<MapItem> {

	private List<MapItem> items = null;
	private Context context = null;

	public MapListAdapter(Context context, int layoutResource, List<MapItem> items) {
		super(context, layoutResource, items);
		this.context = context;
		this.items = items;
	}

    /**
     * Tests substrings in a fixed order and returns the first match, case-sensitively, so a name
     * holding both "lrt1" and "pnr" gets the LRT1 icon. A name matching none falls back to the
     * launcher icon.
     */
    private int iconResourceFor(String line) {
        int resource = R.drawable.ic_launcher;
        if( line.contains( "mrt3" ) ) {
            resource = R.drawable.ic_mrt3;
        } else if( line.contains( "lrt1" ) ) {
            resource = R.drawable.ic_lrt1;
        } else if( line.contains( "lrt2" ) ) {
            resource = R.drawable.ic_lrt2;
        } else if( line.contains( "pnr" ) ) {
            resource = R.drawable.ic_pnr;
        } else if( line.contains( "network" ) ) {
            resource = R.drawable.ic_network;
        }
        return resource;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.map_list_item, null);
		}

		MapItem item = items.get(position);
		// A null item leaves the row's views as they were, which on a recycled row means the
		// previous item's text and icon.
		if (item != null) {

			TextView title = (TextView) view.findViewById(R.id.titleTextView);
            TextView details = (TextView)view.findViewById(R.id.detailsTextView);
			ImageView iconView = (ImageView) view.findViewById(R.id.thumbImage);


			title.setText( item.title );
			details.setText( item.details );
			int resource = iconResourceFor( item.mapName );
			iconView.setImageBitmap(Bitmap.createBitmap( BitmapFactory.decodeResource( getContext().getResources(), resource ) ));
		}
		return view;
	}
}
