/*
 * Presents one map as SVG text read from an asset into a JavaScript-enabled WebView. onCreate
 * looks the map up in MapRegistry by the ARG_ITEM_ID argument, and onCreateView then builds the
 * WebView from it. onCreate also sets dualPane when the host activity's simple class name is
 * anything but MapDetailActivity; only then does the fragment add an options menu whose toggle
 * hides or shows the host's map_list view. The toggle state is saved through MapListActivity
 * preferences under prefFullscreen and replayed when the menu is created, so a hidden list stays
 * hidden when the fragment is rebuilt.
 */
package com.mivalix.trainsity.manila;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivalix.trainsity.manila.data.MapItem;
import com.mivalix.trainsity.manila.data.MapRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A fragment representing a single Map detail screen.
 * This fragment is either contained in a {@link com.mivalix.trainsity.manila.MapListActivity}
 * in two-pane mode or in a MapDetailActivity.
 */
public class MapDetailFragment extends Fragment {

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * The map this fragment is presenting.
     */
    private MapItem mapItem;
    /**
     * True when hosted beside the map list; it gates the options menu and the saving of the
     * fullscreen preference.
     */
    private boolean dualPane;
    private WebView webView;

    /**
     * Flips map_list between GONE and VISIBLE; the icon then offers the other mode, two-pane while
     * the list is hidden and full-screen while it shows.
     */
    private void toggleFullscreen(MenuItem item) {
        Activity    activity = getActivity();
        View        mapsListView = activity.findViewById(R.id.map_list);
        int         visibility = (mapsListView.getVisibility() == View.GONE)
                        ? View.VISIBLE : View.GONE;

        mapsListView.setVisibility(visibility);

        if (visibility == View.GONE) {
            item.setIcon(R.drawable.ic_two_pane);
        } else {
            item.setIcon(R.drawable.ic_full_screen);
        }

        // Only a dual-pane host is cast to MapListActivity; it stores "true" when the list ends up
        // hidden and "false" otherwise.
        if (dualPane) {
            String  value = (visibility == View.GONE)
                                ? "true"
                                : "false";

            ((MapListActivity) activity).setPref("prefFullscreen", value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View    rootView = inflater.inflate(R.layout.fragment_map_detail, container, false);

        // Show the map asset in a WebView.
        if (mapItem != null) {
            // With no matching map item the layout is returned without any content loaded into the
            // WebView.
            webView = (WebView) rootView.findViewById(R.id.map_detail);
            WebSettings settings = webView.getSettings();

            settings.setJavaScriptEnabled(true);
            // Scripts in the loaded page reach MapJsBridge through the global object named
            // Android.
            webView.addJavascriptInterface(new MapJsBridge(getActivity()), "Android");

            int backgroundColor = getResources().getColor(R.color.map_background_color);

            webView.setBackgroundColor(backgroundColor);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            webView.setWebViewClient(new NoNavigationWebViewClient());

            String  contents = this.readAsset(mapItem.assetPath);

            // The asset text is handed over as inline SVG data, not as a URL.
            webView.loadData(contents, "image/svg+xml", "utf-8");
        }

        return rootView;
    }

    /**
     * Reads the whole asset and ends every line with '\n', so "a\r\nb" becomes "a\nb\n"; on an
     * IOException it returns null.
     */
    String readAsset(String assetPath) {
        BufferedReader  reader = null;
        String          result = null;

        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open(assetPath)));

            // read line by line until end of file
            StringBuffer    sb = new StringBuffer();
            String          mLine = reader.readLine();

            while (mLine != null) {
                sb.append(mLine);
                sb.append('\n');
                mLine = reader.readLine();
            }

            reader.close();
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (dualPane) {
            inflater.inflate(R.menu.map_detail_fragment_dual, menu);

            MenuItem    item = menu.findItem(R.id.menuToggleScreen);
            String      fullscreen = ((MapListActivity) getActivity()).getPref("prefFullscreen", "false");

            // The comparison ignores case, so "TRUE" also counts; a single toggle hides the list
            // when it starts out visible.
            if (fullscreen.compareToIgnoreCase("true") == 0) {
                this.toggleFullscreen(item);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.menuToggleScreen:
                this.toggleFullscreen(item);
                result = true;
            break;

            default:
                result = super.onOptionsItemSelected(item);
            break;
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so mapItem is ready when the view is built; an id
        // missing from the registry leaves it null.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // Load the map specified by the fragment arguments.
            String  id = getArguments().getString(ARG_ITEM_ID);

            mapItem = MapRegistry.itemMap.get(id);
        }

        Activity    activity = getActivity();
        String      activityName = activity.getClass().getSimpleName();

        // Any host whose simple name is not MapDetailActivity, compared without case, is treated
        // as the two-pane list screen.
        if (activityName.compareToIgnoreCase("MapDetailActivity") != 0) {
            dualPane = true;
            this.setHasOptionsMenu(true);
        }
    }
}
