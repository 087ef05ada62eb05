/*
 * Robolectric tests of the map screens: a list tap opens a map in its own screen in portrait or in
 * the same screen in landscape, the SVG is loaded into a WebView with a JavaScript bridge named
 * Android, and the station dialog that the bridge opens offers three options. The helpers idle the
 * main looper after each action because clicks and the bridge post their work to it. The last test
 * scans every registered SVG for station taps and checks each code against the stations asset.
 */
package com.mivalix.trainsity.manila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import com.mivalix.trainsity.manila.data.MapItem;
import com.mivalix.trainsity.manila.data.MapRegistry;
import com.mivalix.trainsity.manila.data.StationDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    private static void tapMap(MapListActivity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);

        // performItemClick needs a row view, so one is built fresh from the adapter; idling then
        // runs whatever the click posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownMap(android.app.Activity activity) {
        // The data of the last loadData call, which holds the SVG markup with its onStationClick
        // handlers.
        return shadowOf((WebView) activity.findViewById(R.id.map_detail)).getLastLoadData().data;
    }

    private static MapDetailActivity openMap(String id) {
        return Robolectric.buildActivity(MapDetailActivity.class, new Intent().putExtra("item_id", id)).setup().get();
    }

    private static MapJsBridge bridgeOf(MapDetailActivity map) {
        // Fetches the object registered under "Android", the name the SVG scripts call.
        return (MapJsBridge) shadowOf((WebView) map.findViewById(R.id.map_detail)).getJavascriptInterface("Android");
    }

    /** Taps a station as the map's script does, on a thread of its own, and picks an option of the dialog that opens. */
    private static Intent tapStation(MapDetailActivity map, String code, int option) throws InterruptedException {
        MapJsBridge bridge = bridgeOf(map);
        // WebView calls JavaScript interfaces on a thread other than the UI thread, so the bridge
        // is called from its own thread; join and then idle let the posted dialog actually show.
        Thread script = new Thread(() -> bridge.onStationClick(code));
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks an item of the newest dialog: per the tests below, 0 opens the map app, 1 asks for
        // directions from the station and 2 asks for directions to it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void portraitTapOpensTheMapInItsOwnScreenWithTheBridge() {
        MapListActivity list = Robolectric.buildActivity(MapListActivity.class).setup().get();
        tapMap(list, 1);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("item_id"));

        MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class, next).setup().get();
        WebView web = detail.findViewById(R.id.map_detail);
        assertEquals("image/svg+xml", shadowOf(web).getLastLoadData().mimeType);
        // LB1 must appear in the LRT-2 markup as a bridge call.
        assertTrue(shownMap(detail).contains("Android.onStationClick('LB1')"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof MapJsBridge);
        // Up is handled here, by NavUtils; Robolectric does not carry out the activity manager's
        // part of navigating up.
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
    }

    /**
     * In landscape the list screen also holds the map pane: the first map shows at start, a tap
     * swaps the map in place without starting an activity, and a new screen reopens the last map
     * tapped.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsBothPanesAndReopensTheLastMap() {
        MapListActivity first = Robolectric.buildActivity(MapListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownMap(first).contains("onStationClick('LA1')"));

        tapMap(first, 2);
        assertTrue(shownMap(first).contains("onStationClick('M1')"));
        assertNull(shadowOf(first).getNextStartedActivity());

        MapListActivity again = Robolectric.buildActivity(MapListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownMap(again).contains("onStationClick('M1')"));
    }

    /**
     * The toggle hides the list pane and changes its icon to ic_two_pane; a new screen keeps the
     * list hidden, and toggling there shows it again with ic_full_screen.
     */
    @Test
    @Config(qualifiers = "land")
    public void fullScreenHidesTheListAndIsRestoredWithTheMenu() {
        MapListActivity first = Robolectric.buildActivity(MapListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem toggle = shadowOf(first).getOptionsMenu().findItem(R.id.menuToggleScreen);

        // Called directly with the options-panel feature so that the activity's menu handling runs
        // as it would from a real tap.
        first.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toggle);
        assertEquals(View.GONE, first.findViewById(R.id.map_list).getVisibility());
        assertEquals(R.drawable.ic_two_pane, shadowOf(toggle.getIcon()).getCreatedFromResId());

        MapListActivity again = Robolectric.buildActivity(MapListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(again).getOptionsMenu();
        assertEquals(View.GONE, again.findViewById(R.id.map_list).getVisibility());

        again.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menuToggleScreen));
        assertEquals(View.VISIBLE, again.findViewById(R.id.map_list).getVisibility());
        assertEquals(R.drawable.ic_full_screen, shadowOf(menu.findItem(R.id.menuToggleScreen).getIcon()).getCreatedFromResId());
    }

    @Test
    public void tappedStationOffersDirectionsFromIt() throws InterruptedException {
        MapDetailActivity map = openMap("1");
        // Map 1 is LRT-1, LA3 is Monumento, and option 1 asks for directions starting there.
        Intent route = tapStation(map, "LA3", 1);

        assertEquals("Station Monumento", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        RouteActivity planner = Robolectric.buildActivity(RouteActivity.class, route).setup().get();
        // The planner puts "Name (Code)" on the from button and leaves the to button empty.
        assertEquals("Monumento (LA3)", planner.getButtonText(R.id.fromStationButton));
        assertEquals("", planner.getButtonText(R.id.toStationButton));
    }

    @Test
    public void otherOptionsOpenTheMapAppOrDirectionsToTheStation() throws InterruptedException {
        MapDetailActivity map = openMap("4");

        // Option 0 gives a geo URI centred on the station, with a query holding its coordinates
        // and name and the comma escaped as %2C.
        Intent geo = tapStation(map, "P12", 0);
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:14.5405,121.0182?q=14.5405%2C121.0182(EDSA)", geo.getData().toString());

        // An LRT-2 code tapped on the PNR map still opens a dialog; option 2 sets only the
        // destination and leaves the origin empty.
        Intent route = tapStation(map, "LB8", 2);
        assertEquals("", route.getStringExtra("routeFromStation"));
        assertEquals("Araneta Center-Cubao (LB8)", route.getStringExtra("routeToStation"));
    }

    @Test
    public void unknownStationShowsNoDialog() {
        MapDetailActivity map = openMap("5");
        // Called on the test thread; an unknown code must open no dialog at all.
        bridgeOf(map).onStationClick("X9");

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void everyStationOnEveryMapIsOneTheBridgeKnows() {
        StationDatabase stations = new StationDatabase(RuntimeEnvironment.getApplication());
        // Captures the code inside each Android.onStationClick('...') call.
        Pattern tap = Pattern.compile("Android\\.onStationClick\\('([^']*)'\\)");

        for (MapItem item : MapRegistry.maps) {
            MapDetailActivity map = openMap(item.id);
            Matcher codes = tap.matcher(shownMap(map));
            int count = 0;

            // Every code found must exist in stations.csv, and each map needs at least 13 taps, so
            // an empty or stripped asset fails the test.
            for (; codes.find(); count++) {
                assertNotNull(item.assetPath + " " + codes.group(1), stations.findStation(codes.group(1)));
            }
            assertTrue(item.assetPath, count >= 13);
        }
    }
}
