package com.mivalix.trainsity.manila;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.mivalix.trainsity.manila.data.Station;
import com.mivalix.trainsity.manila.data.StationDatabase;

/**
 * Exposed to the map web view's JavaScript. A tapped station code becomes a dialog of actions for
 * that station.
 */
public class MapJsBridge {
    private StationDatabase database = null;
    Context context = null;

    public MapJsBridge(Context context) {
        this.context = context;
        // Tapped codes are resolved to stations through this database.
        database = new StationDatabase(this.context);
    }

    /**
     * @param station The source station leg of the route request.
     */
    final void openDirectionsFrom(Station station) {
        Intent intent = new Intent();
        intent.setClass(context, RouteActivity.class);
        // The text is the name, a space, then the code in brackets. The other extra is sent empty,
        // so both keys are always present.
        intent.putExtra("routeFromStation", station.getName() + " (" + station.getCode() + ")");
        intent.putExtra("routeToStation", "");
        context.startActivity(intent);
    }

    /**
     * @param station The destination leg of the route request.
     */
    final void openDirectionsTo(Station station) {
        Intent intent = new Intent();
        intent.setClass(context, RouteActivity.class);
        String name = station.getName() + " (" + station.getCode() + ")";
        intent.putExtra("routeFromStation", "");
        intent.putExtra("routeToStation", name);
        context.startActivity(intent);
    }

    /**
     * @param station The location to open in Google Maps.
     */
    final void openInGoogleMaps(Station station) {
        try {
            String geo = "geo:%s,%s";
            String query = "%s,%s(%s)";
            // For example, latitude 1.5, longitude 2.5 and name N give "geo:1.5,2.5?q=" followed
            // by the encoded "1.5,2.5(N)". The bracketed label names the pin.
            String uri = String.format("%s?q=%s", String.format(geo, station.getLatitude(), station.getLongitude()), Uri.encode(String.format(query, station.getLatitude(), station.getLongitude(), station.getName())));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, context.getResources().getString(R.string.unable_to_launch_google_maps), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * JavaScript bridge method used by the web view.
     *
     * @param station The code identifying the station selected in the map.
     */
    @JavascriptInterface
    public void onStationClick(String station) {
        // Present options to the user to either send the location to Google Maps or open the RouteActivity activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        CharSequence[] options = new CharSequence[3];

        options[0] = context.getResources().getString(R.string.send_to_google_maps);
        options[1] = context.getResources().getString(R.string.directions_from);
        options[2] = context.getResources().getString(R.string.directions_to);

        Station chosen = database.findStation(station);
        // An unknown code, for which findStation returns null, shows no dialog.
        if (chosen != null) {
            dialog.setTitle(context.getResources().getString(R.string.station) + " " + chosen.getName());
            // -1 leaves every option unchecked, and the listener reacts to the first tap.
            dialog.setSingleChoiceItems(options, -1, new StationActionListener(this, options, chosen));
            // The page's script calls in on the web view's own thread, so the dialog is shown on
            // the UI thread.
            ((Activity) context).runOnUiThread(new StationDialogRunnable(dialog));
        }
    }
}
