/*
 * Robolectric tests of the route planner: picking stations in the searchable picker, the summary
 * and stop rows of a one-line trip and of a transfer trip, swapping direction, line marker
 * colours, sharing as text, the stop menu, opening with both stations given, and the picker's
 * index. Filtering is asynchronous, so every search waits for the list count to change before the
 * list is read.
 */
package com.mivalix.trainsity.manila;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    /**
     * Rebuilt before each test; openedWithBothStationsShowsTheRoute replaces it with a planner
     * built from its own intent.
     */
    private RouteActivity activity;

    @Before
    public void openPlanner() {
        activity = Robolectric.buildActivity(RouteActivity.class).setup().get();
    }

    /** Opens the picker from a station button and types the search text. */
    private StationPickerDialog search(int buttonId, String text) throws InterruptedException {
        // The click must show a StationPickerDialog, which the cast enforces.
        activity.findViewById(buttonId).performClick();
        StationPickerDialog dialog = (StationPickerDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.selectStationListView);
        // The unfiltered count is kept so that awaitFilter can tell when the filtered result has
        // arrived.
        int all = list.getAdapter().getCount();

        ((TextView) dialog.findViewById(R.id.selectStationEditText)).setText(text);
        awaitFilter(list.getAdapter(), all);
        return dialog;
    }

    /** The adapter filters on a worker thread and posts the result to the main looper. */
    private static void awaitFilter(ListAdapter list, int countBefore) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about five seconds, idling each round so the posted
        // result lands; a filter that leaves the count unchanged always waits the full time, and a
        // timeout returns quietly, leaving the assertions to fail.
        for (int i = 0; i < 500 && list.getCount() == countBefore; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the first station the search text leaves in the list. */
    private void pick(int buttonId, String text) throws InterruptedException {
        StationPickerDialog dialog = search(buttonId, text);

        ((ListView) dialog.findViewById(R.id.selectStationListView)).performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        ListView list = activity.findViewById(R.id.routeListView);

        // Rows are inflated fresh from the adapter, so they exist even if the list has not been
        // laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int routeStops() {
        return ((ListView) activity.findViewById(R.id.routeListView)).getAdapter().getCount();
    }

    @Test
    public void tripOnOneLineListsEveryStopWithItsMinutes() throws Exception {
        // Monumento (LA3) to Baclaran (LA20) is one LRT-1 ride, so 18 rows means both ends and
        // every stop between: 20 − 3 + 1.
        pick(R.id.fromStationButton, "Monumento");
        pick(R.id.toStationButton, "Baclaran");

        assertEquals("Monumento (LA3)", text(R.id.fromStationButton));
        assertEquals("Baclaran (LA20)", text(R.id.toStationButton));
        assertTrue(text(R.id.routeTextView), text(R.id.routeTextView).matches("\\d+ minutes from Monumento to Baclaran"));
        assertEquals(18, routeStops());
        // Row titles put two spaces before the code, where the buttons use one.
        assertEquals("Monumento  (LA3)", rowText(0, R.id.routeItemTitleTextView));
        assertEquals("0 mins", rowText(0, R.id.relativeDurationTextView));
        assertEquals("Baclaran  (LA20)", rowText(17, R.id.routeItemTitleTextView));
    }

    @Test
    public void transferTripNamesTheTransferStation() throws Exception {
        pick(R.id.fromStationButton, "Monumento");
        // The trip changes from LRT-1 to MRT-3: row 16 is EDSA (LA19), 16 stops after LA3, row 17
        // is Taft Avenue (M13) where the MRT-3 part starts, and the summary names EDSA.
        pick(R.id.toStationButton, "Ayala");

        assertTrue(text(R.id.routeTextView), text(R.id.routeTextView).matches("\\d+ minutes from Monumento to Ayala via EDSA"));
        assertEquals("EDSA  (LA19)", rowText(16, R.id.routeItemTitleTextView));
        assertEquals("Taft Avenue  (M13)", rowText(17, R.id.routeItemTitleTextView));
    }

    @Test
    public void markerColoursFollowStationCodesAndLineNames() {
        // Codes pick colours by prefix (LA LRT-1, LB LRT-2, M MRT-3, P PNR), and LA1x is expected
        // to get the PNR colour; names are accepted in capitals, "transfer" is light grey and an
        // empty name is transparent.
        assertEquals(color(R.color.lrt1_line_color), activity.getLineColor("LA19"));
        assertEquals(color(R.color.lrt2_line_color), activity.getLineColor("LB8"));
        assertEquals(color(R.color.mrt3_color), activity.getLineColor("M4"));
        assertEquals(color(R.color.pnr_line_color), activity.getLineColor("P2"));
        assertEquals(color(R.color.pnr_line_color), activity.getLineColor("LA1x"));
        assertEquals(color(R.color.mrt3_color), activity.getLineColorByName("MRT3"));
        assertEquals(color(R.color.pnr_line_color), activity.getLineColorByName("pnr"));
        assertEquals(Color.LTGRAY, activity.getLineColorByName("transfer"));
        assertEquals(Color.TRANSPARENT, activity.getLineColorByName(""));
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void swapRoutesTheOtherWay() throws Exception {
        pick(R.id.fromStationButton, "Monumento");
        pick(R.id.toStationButton, "Ayala");
        // The swap exchanges the two buttons and reroutes at once; the summary now names Taft
        // Avenue, the MRT-3 end of the transfer.
        activity.findViewById(R.id.directionImageButton).performClick();

        assertEquals("Ayala (M11)", text(R.id.fromStationButton));
        assertEquals("Monumento (LA3)", text(R.id.toStationButton));
        assertTrue(text(R.id.routeTextView), text(R.id.routeTextView).matches("\\d+ minutes from Ayala to Monumento via Taft Avenue"));
        assertEquals("Ayala  (M11)", rowText(0, R.id.routeItemTitleTextView));
    }

    @Test
    public void sameStationTwiceHasNoDirections() throws Exception {
        pick(R.id.fromStationButton, "Ayala");
        // The same station at both ends gives the no-directions text and an empty list.
        pick(R.id.toStationButton, "Ayala");

        assertEquals("No directions found", text(R.id.routeTextView));
        assertEquals(0, routeStops());
    }

    @Test
    public void expandButtonHidesAndShowsTheStationControls() {
        View controls = activity.findViewById(R.id.directionsControlLayout);
        View expand = activity.findViewById(R.id.expandImageButton);

        // Each click toggles the controls and swaps the expander icon between down and up.
        expand.performClick();
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(R.drawable.ic_expander_down, shadowOf(((android.widget.ImageView) expand).getDrawable()).getCreatedFromResId());
        expand.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(R.drawable.ic_expander_up, shadowOf(((android.widget.ImageView) expand).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheSummaryAndOneLineAStop() throws Exception {
        pick(R.id.fromStationButton, "Ayala");
        pick(R.id.toStationButton, "Taft Avenue");
        // Ayala (M11) to Taft Avenue (M13) has three stops, so the text is the summary, a blank
        // line and one line for each stop, five lines in all, each stop given as name, line in
        // brackets and minutes.
        shadowOf(activity).clickMenuItem(R.id.menu_share_directions);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        String[] lines = sent.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text(R.id.routeTextView), lines[0]);
        assertEquals("", lines[1]);
        assertEquals("Ayala (mrt3), 0 mins", lines[2]);
        assertEquals(5, lines.length);
        assertTrue(lines[4], lines[4].matches("Taft Avenue \\(mrt3\\), \\d+ mins"));
    }

    @Test
    public void tappingAStopOffersTheMapApp() throws Exception {
        pick(R.id.fromStationButton, "Monumento");
        pick(R.id.toStationButton, "Baclaran");
        ListView list = activity.findViewById(R.id.routeListView);
        // A stop row opens the same station menu as the map, titled "Station " plus the name, with
        // option 0 for the map app.
        list.performItemClick(row(0), 0, 0);

        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Station Monumento", shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(0);

        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The escapes for comma and brackets are undone before comparing, so the check does not
        // depend on which characters the URI encodes.
        assertEquals("geo:14.6544,120.9839?q=14.6544,120.9839(Monumento)", geo.getData().toString().replace("%2C", ",").replace("%28", "(").replace("%29", ")"));

        // An unknown code must open no new dialog, so the latest dialog is still the menu from
        // above.
        activity.showStationMenu("X9");
        assertEquals(menu, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void openedWithBothStationsShowsTheRoute() {
        // Both extras use the button form "Name (Code)", and the route shows without any picking.
        Intent both = new Intent().putExtra("routeFromStation", "Monumento (LA3)").putExtra("routeToStation", "Baclaran (LA20)");
        activity = Robolectric.buildActivity(RouteActivity.class, both).setup().get();

        assertTrue(text(R.id.routeTextView), text(R.id.routeTextView).matches("\\d+ minutes from Monumento to Baclaran"));
        assertEquals(18, routeStops());
    }

    @Test
    public void upLeavesTheScreen() {
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickerListsEveryStationByCodeAndNarrowsAndClearsItsSearch() throws Exception {
        StationPickerDialog dialog = search(R.id.fromStationButton, "Araneta");
        ListAdapter list = ((ListView) dialog.findViewById(R.id.selectStationListView)).getAdapter();
        ClearableEditText box = dialog.findViewById(R.id.selectStationEditText);

        // "Araneta" matches one LB station and one M station, listed as "Name (Code)" in sorted
        // order.
        assertEquals(2, list.getCount());
        assertEquals(Arrays.asList("Araneta Center-Cubao (LB8)", "Araneta Center-Cubao (M4)"),
                Arrays.asList(list.getItem(0), list.getItem(1)));
        // While the box holds text, its right-hand compound drawable is the clear icon.
        assertNotNull(box.getCompoundDrawables()[2]);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the right edge lands on the clear icon, which empties the
        // box and removes the icon.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 1, 1, 0));
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);
        // Clearing refilters to the full list, so this waits for the count to leave 2.
        awaitFilter(list, 2);
        String[] labels = new String[list.getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (String) list.getItem(i);
        }
        String[] sorted = labels.clone();
        Arrays.sort(sorted);
        // The unfiltered picker holds 63 stations sorted by label, so a name starting with a digit
        // comes first: 5th Avenue (LA4).
        assertEquals(63, labels.length);
        assertArrayEquals(sorted, labels);
        assertEquals("5th Avenue (LA4)", labels[0]);

        // The adapter is also a section index, and section "A" starts at Abad Santos (LA6).
        StationIndexAdapter index = (StationIndexAdapter) list;
        int sectionA = Arrays.asList(index.getSections()).indexOf("A");
        assertEquals("Abad Santos (LA6)", labels[index.getPositionForSection(sectionA)]);
    }
}
