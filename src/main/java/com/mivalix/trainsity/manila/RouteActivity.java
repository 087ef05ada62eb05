/*
 * Plans a trip between two stations and shows it as a summary line and a list of steps. onCreate
 * builds a graph from StationDatabase nodes and LegStore legs and hands it to a
 * ShortestPathFinder; the station buttons then report picks through onStationSelected. Once both
 * stations are known, showRoute finds the path, buildRouteSummary writes the summary text, and
 * updateSteps refills the steps list that the RouteListAdapter displays and that shareRoute later
 * reads back. The activity also forwards its lifecycle to a banner AdView and offers map and
 * street view intents for a station.
 */
package com.mivalix.trainsity.manila;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalix.trainsity.manila.data.Connection;
import com.mivalix.trainsity.manila.data.LegStore;
import com.mivalix.trainsity.manila.data.RouteLeg;
import com.mivalix.trainsity.manila.data.Station;
import com.mivalix.trainsity.manila.data.StationDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.route.graph.Edge;
import app.route.graph.Graph;
import app.route.graph.Node;
import app.route.search.ShortestPathFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class RouteActivity extends Activity implements StationSelectedCallback {
    private AdView adView = null;

    Context                 context;
    /**
     * Resolves stations for both codes and node titles, and supplies the graph nodes.
     */
    StationDatabase         stationStore = null;

    private LegStore            legStore = null;
    private List<Node>          nodes = null;
    private List<Edge>          legs = null;
    private Graph               routeGraph = null;
    private ShortestPathFinder  pathFinder = null;

    private RouteListAdapter adapter = null;
    /**
     * updateSteps clears and refills this same list, then notifies the adapter that setupList
     * built from it.
     */
    private ArrayList<RouteLeg> steps = null;

    /**
     * Node keys hold station ids as decimal strings, so id 12 matches key "12"; returns the first
     * match or null.
     */
    private static Node findNode(List<Node> nodes, int id) {
        Node result = null;
        for (Node node : nodes) {
            if (node.getKey().compareTo(String.valueOf(id)) == 0) {
                result = node;
                break;
            }
        }
        return result;
    }

    /**
     * Returns "" when the button is not in the layout.
     */
    String getButtonText(int buttonID) {
        Button          button = (Button) findViewById(buttonID);
        String          result = "";

        if (button != null) {
            result = button.getText().toString();
        }

        return result;
    }

    /**
     * A null path yields the no_directions text. Otherwise it sums leg durations and collects the
     * from-station of each transfer leg unless it is the trip's start or end. Legs of 600, 120 and
     * 900 with a transfer at X give "27 minutes from A to B via X", each word taken from resources
     * and lowercased.
     */
    private String buildRouteSummary(LinkedList<Node> pathList) {
        String  result = this.getResources().getString(R.string.no_directions);

        if (pathList == null) {
            return result;
        }

        List<String>    transferStations = new ArrayList<>();
        Station         fromStation = stationStore.findStation(pathList.getFirst().getTitle());
        Station         toStation = stationStore.findStation(pathList.getLast().getTitle());
        double          duration = 0;

        // Each pair of neighbouring nodes is one leg, so a path of n nodes has n-1 legs.
        for (int i = 0; i < pathList.size() - 1; i++) {
            Node        from = pathList.get(i);
            Node        to = pathList.get(i + 1);
            Station     station = stationStore.findStation(from.getTitle());
            Connection  leg = findLeg(from.getKey(), to.getKey());

            duration += leg.getDuration();

            if (leg.getLine().compareToIgnoreCase("transfer") == 0) {
                if ((fromStation.getName().compareToIgnoreCase(station.getName()) != 0) &&
                    (toStation.getName().compareToIgnoreCase(station.getName()) != 0)) {
                    transferStations.add(station.getName());
                }
            }
        }

        String  minutes = this.getResources().getString(R.string.minutes).toLowerCase(Locale.US);
        String  from = this.getResources().getString(R.string.from).toLowerCase(Locale.US);
        String  to = this.getResources().getString(R.string.to).toLowerCase(Locale.US);
        String  via = this.getResources().getString(R.string.via).toLowerCase(Locale.US);

        // The summed duration is divided by 60 and printed with no decimals, so 1620 becomes "27".
        result = String.format(Locale.US, "%.0f %s %s %s %s %s", duration / 60, minutes, from, fromStation.getName(), to, toStation.getName());

        // The via word appears once, before the first name; later names follow after ", ".
        for (int i = 0; i < transferStations.size(); i++) {
            if (i == 0) {
                result += String.format(Locale.US, " %s ", via);
            }

            result += transferStations.get(i);
            if (i < transferStations.size() - 1) {
                result += ", ";
            }
        }

        return result;
    }

    /**
     * computeShortestPaths must run from the source before getPath is asked. Both callers of this
     * method accept a null path.
     */
    private LinkedList<Node> findPath(String fromStationCode, String toStationCode) {
        Station     fromStation = stationStore.findStation(fromStationCode);
        Station     toStation = stationStore.findStation(toStationCode);
        // Stations are mapped to graph nodes through their numeric ids.
        Node        fromNode = findNode(nodes, fromStation.getId());
        Node        toNode = findNode(nodes, toStation.getId());

        pathFinder.computeShortestPaths(fromNode);
        return pathFinder.getPath(toNode);
    }

    /**
     * The shared text is the displayed summary, a blank line, then one line per step, sent as
     * text/plain with ACTION_SEND.
     */
    private void shareRoute() {
        TextView        routeTextView = (TextView) findViewById(R.id.routeTextView);
        String          summary = (String) routeTextView.getText();
        String          directions = buildShareText();
        Intent          shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, summary + "\n\n" + directions);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    void setButtonText(int buttonID, String buttonText) {
        Button  button = (Button) this.findViewById(buttonID);

        if (button != null) {
            button.setText(buttonText);
        }
    }

    /**
     * The listener carries buttonRef, 0 for the from button and 1 for the to button, matching the
     * cases in onStationSelected.
     */
    private void setStationButton(int buttonID, String buttonText, int buttonRef) {
        Button          button = (Button) findViewById(buttonID);

        if (button != null) {
            button.setText(buttonText);
            button.setOnClickListener(new StationPickerClickListener(this, button, buttonRef));
        }
    }

    /**
     * Builds a google.streetview URI at the station's coordinates; any exception, including no app
     * to handle it, ends in a short toast.
     */
    void openStreetView(Station station) {
        try {
            final String URL_TEMPLATE = "google.streetview:cbll=%s,%s&cbp=1,%f,,%f,%f&mz=%d";
            String streetViewURI = String.format(Locale.US, URL_TEMPLATE, station.getLatitude(), station.getLongitude(), 0.0, 0.0, 1.0, 16);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(streetViewURI));
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(
                    context,
                    context.getResources().getString(R.string.unable_to_launch_street_view),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The emulator and the two listed device ids receive test ads.
     */
    private void requestAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("54E1C03CCE2E86BC784AC782DABCEB93")
                .addTestDevice("AD34694CB68C2C18B22F1CD6C50B0C5B")
                .build();

        adView.loadAd(adRequest);
    }

    /**
     * Stations with an empty line are left out. Labels read "Name (code)" and are sorted by plain
     * case-sensitive String order.
     */
    String[] getStationLabels(StationDatabase store) {
        final String    LABEL_FORMAT = "%s (%s)";
        List<String>    values = new ArrayList<>();
        Iterator<Station> iter = store.stations();

        while (iter.hasNext()) {
            Station station = iter.next();

            if (!station.getLine().isEmpty()) {
                values.add(String.format(Locale.US, LABEL_FORMAT, station.getName(), station.getCode()));
            }
        }

        String[]    source = new String[values.size()];

        source = values.toArray(source);
        Arrays.sort(source);
        return source;
    }

    /**
     * Must run before any findPath: it loads nodes, builds the legs between them, and wraps both
     * in the graph that the path finder searches.
     */
    private void initRouteData() {
        nodes = stationStore.loadNodes();
        legs = legStore.buildLegs(nodes);
        routeGraph = new Graph(nodes, legs);
        pathFinder = new ShortestPathFinder(routeGraph);
    }

    /**
     * Builds a geo: URI at the station whose q parameter is "lat,lng(Name)" URI-encoded, so commas
     * become %2C and spaces %20; failures end in a toast.
     */
    void openGoogleMaps(Station station) {
        try {
            final String    LOCATION_FORMAT = "geo:%s,%s";
            final String    ENCODED_FORMAT = "%s,%s(%s)";
            final String    URL_FORMAT = "%s?q=%s";

            String  baseURI = String.format(LOCATION_FORMAT, station.getLatitude(), station.getLongitude());
            String  encodedQueryParam = String.format(
                    ENCODED_FORMAT, station.getLatitude(), station.getLongitude(), station.getName());
            String  encodedURI = String.format(
                    URL_FORMAT, baseURI, Uri.encode(encodedQueryParam));

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(encodedURI));
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(
                    context,
                    context.getResources().getString(R.string.unable_to_launch_google_maps),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing unless both codes are non-empty. The list is hidden behind the loading panel
     * while the path is found.
     */
    final void showRoute(final String fromStationCode, final String toStationCode) {
        if ((fromStationCode.isEmpty()) || (toStationCode.isEmpty())) {
            return;
        }

        ListView        routeListView = (ListView) findViewById(R.id.routeListView);
        View            loadingPanel = findViewById(R.id.loadingPanel);

        routeListView.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.VISIBLE);

        // The search runs on the calling thread, and both the summary and the steps come from this
        // one path.
        LinkedList<Node>    pathList = findPath(fromStationCode, toStationCode);
        String              summary = buildRouteSummary(pathList);

        loadingPanel.setVisibility(View.GONE);
        routeListView.setVisibility(View.VISIBLE);

        TextView    routeTextView = (TextView) findViewById(R.id.routeTextView);

        routeTextView.setText(summary);
        updateSteps(pathList);
    }

    /**
     * Each node but the last becomes a step tagged with the line it arrived on and the line it
     * leaves on, at the time elapsed before leaving. The last node gets the arriving line and an
     * empty outgoing line at the total. A-B-C with legs of 120 and 180 gives A at 0, B at 120 and
     * C at 300. A null path just empties the list.
     */
    private void updateSteps(LinkedList<Node> pathList) {
        // clear steps
        steps.clear();

        // update steps with pathList
        double  duration = 0;

        if (pathList != null) {
            Connection  prevLeg = null;

            for (int i = 0; i < pathList.size() - 1; i++) {
                Node        from = pathList.get(i);
                Node        to = pathList.get(i + 1);
                Station     fromStation = stationStore.findStation(from.getTitle());
                Station     toStation = stationStore.findStation(to.getTitle());
                Connection  leg = findLeg(from.getKey(), to.getKey());
                String      prevLine = (prevLeg == null) ? "" : prevLeg.getLine();

                // Stations with an empty line get no step, but their leg time still counts toward
                // later steps.
                if (!fromStation.getLine().isEmpty()) {
                    RouteLeg    step = new RouteLeg(Integer.parseInt(from.getKey()),
                            from.getTitle(), fromStation.getName(), prevLine, leg.getLine(),
                            fromStation.getLatitude(), fromStation.getLongitude(), duration);

                    steps.add(step);
                }

                duration += leg.getDuration();

                // Index size-2 is the final leg, so the destination is added exactly once; a
                // one-node path has no legs and no steps.
                if (i == (pathList.size() - 2)) {
                    RouteLeg    step = new RouteLeg(Integer.parseInt(to.getKey()),
                            to.getTitle(), toStation.getName(), leg.getLine(), "",
                            toStation.getLatitude(), toStation.getLongitude(), duration);

                    steps.add(step);
                }

                prevLeg = leg;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Keys are parsed as ints and the connection is tried source to dest, then reversed, so a leg
     * stored one way serves both; null if neither exists.
     */
    private Connection findLeg(String sourceKey, String destKey) {
        int         source = Integer.parseInt(sourceKey);
        int         dest = Integer.parseInt(destKey);
        Connection  result = legStore.findConnection(source, dest);

        if (result == null) {
            result = legStore.findConnection(dest, source);
        }

        return result;
    }

    /**
     * Must run before showRoute, whose updateSteps notifies this adapter.
     */
    private void setupList() {
        adapter = new RouteListAdapter(
                this.context,
                R.layout.route_list_item,
                steps);

        ListView    stepListView = (ListView) findViewById(R.id.routeListView);

        stepListView.setAdapter(adapter);
        stepListView.setOnItemClickListener(new RouteItemClickListener(this));
    }

    private void setupExpandButton() {
        ImageButton     expandButton =
                (ImageButton) findViewById(R.id.expandImageButton);

        if (expandButton != null) {
            expandButton.setOnClickListener(new DirectionsToggleListener(this, expandButton));
        }
    }

    private void setupDirectionButton() {
        ImageButton     directionButton =
                (ImageButton) findViewById(R.id.directionImageButton);

        if (directionButton != null) {
            directionButton.setOnClickListener(new SwapStationsListener(this));
        }
    }

    /**
     * One line per list item, "Station (line), N mins", where N is the step's elapsed time divided
     * by 60 with no decimals, so 300 gives 5.
     */
    private String buildShareText() {
        StringBuilder   builder = new StringBuilder();
        ListView        listView = (ListView) findViewById(R.id.routeListView);

        for (int i = 0; i < listView.getCount(); i++) {
            RouteLeg    leg = (RouteLeg) listView.getItemAtPosition(i);
            String      unitsText = context.getResources().getString(R.string.mins);

            builder.append(String.format(
                    Locale.US,
                    "%s (%s), %.0f %s\n",
                    leg.getStationName(), leg.getLineName(), leg.getDuration() / 60, unitsText));
        }

        return builder.toString();
    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return ((connectivityManager.getActiveNetworkInfo() != null) &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * The whole code must be a prefix followed only by digits: "LA12" matches, "LA12a" does not.
     * Anything unmatched gets the pnr colour.
     */
    protected int getLineColor(String stationCode) {
        int             lineColor = context.getResources().getColor(R.color.pnr_line_color);

        if (stationCode.matches("^LB\\d+")) {
            lineColor = context.getResources().getColor(R.color.lrt2_line_color);
        } else if (stationCode.matches("^M\\d+")) {
            lineColor = context.getResources().getColor(R.color.mrt3_color);
        } else if (stationCode.matches("^LA\\d+")) {
            lineColor = context.getResources().getColor(R.color.lrt1_line_color);
        }

        return lineColor;
    }

    /**
     * Stores the label as "Name (code)". A route is looked up only when the other button already
     * has text that splitStationText can parse.
     */
    @Override
    public void onStationSelected(String stationName, String stationCode, int buttonRef) {
        // 0: the "from" station button, 1: the "to" station button
        switch (buttonRef) {
            case 0: {
                setButtonText(R.id.fromStationButton, stationName + " (" + stationCode + ")");

                String  text = getButtonText(R.id.toStationButton);

                if (!text.isEmpty()) {
                    String[]    place = RouteLeg.splitStationText(text);

                    if (place != null) {
                        // place[1] is passed as the code of the other station, with the new pick
                        // as the from end.
                        showRoute(stationCode, place[1]);
                    }
                }
            } break;

            case 1: {
                setButtonText(R.id.toStationButton, stationName + " (" + stationCode + ")");

                String  text = getButtonText(R.id.fromStationButton);

                if (!text.isEmpty()) {
                    String[]    place = RouteLeg.splitStationText(text);

                    if (place != null) {
                        showRoute(place[1], stationCode);
                    }
                }
            } break;
        }
    }

    /**
     * Matches lrt1, lrt2 and mrt3 without case; an empty name gives transparent, "transfer" light
     * gray, and any other name the pnr colour.
     */
    protected int getLineColorByName(String lineName) {
        int             lineColor = context.getResources().getColor(R.color.pnr_line_color);

        if (lineName.compareToIgnoreCase("lrt1") == 0) {
            lineColor = context.getResources().getColor(R.color.lrt1_line_color);
        } else if (lineName.compareToIgnoreCase("lrt2") == 0) {
            lineColor = context.getResources().getColor(R.color.lrt2_line_color);
        } else if (lineName.compareToIgnoreCase("mrt3") == 0) {
            lineColor = context.getResources().getColor(R.color.mrt3_color);
        } else if (lineName.isEmpty()) {
            lineColor = Color.TRANSPARENT;
        } else if (lineName.compareToIgnoreCase("transfer") == 0) {
            lineColor = Color.LTGRAY;
        }

        return lineColor;
    }

    /**
     * Shows a single-choice dialog titled with the station name and one map entry; an unknown code
     * shows nothing.
     */
    public void showStationMenu(String stationCode) {
        AlertDialog.Builder     builder = new AlertDialog.Builder(context);
        final CharSequence[]    menu = {
                context.getResources().getString(R.string.send_to_google_maps)
        };

        final Station           selectedItem = stationStore.findStation(stationCode);

        if (selectedItem != null) {
            builder.setTitle(context.getResources().getString(R.string.station) + " " + selectedItem.getName());
            // -1 leaves no entry checked at first.
            builder.setSingleChoiceItems(menu, -1, new MapChoiceListener(this, menu, selectedItem));

            builder.create().show();
        }
    }

    /**
     * Missing extras or missing keys both become "", and no route is looked up until both
     * stations are known. Any exception during setup is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_route);

        try {
            String      fromStationName = "";
            String      toStationName = "";
            Bundle      bundle = getIntent().getExtras();

            if (bundle != null) {
                fromStationName = bundle.getString("routeFromStation");
                toStationName = bundle.getString("routeToStation");
            }
            if (fromStationName == null) {
                fromStationName = "";
            }
            if (toStationName == null) {
                toStationName = "";
            }

            // context must be set before the stores and listeners that take it are created.
            this.context = this;
            stationStore = new StationDatabase(context);
            legStore = new LegStore(context);
            steps = new ArrayList<>();

            // Order matters: the graph must exist before showRoute, steps before setupList, and
            // setupList before showRoute so that updateSteps has an adapter to notify.
            initRouteData();
            setStationButton(R.id.fromStationButton, fromStationName, 0);
            setStationButton(R.id.toStationButton, toStationName, 1);
            setButtonText(R.id.toStationButton, toStationName);

            setupDirectionButton();
            setupList();
            setupExpandButton();

            // Both extras are "Name (code)" labels; when both are given, the route is shown at once.
            String[]    from = RouteLeg.splitStationText(fromStationName);
            String[]    to = RouteLeg.splitStationText(toStationName);

            if ((from != null) && (to != null)) {
                showRoute(from[1], to[1]);
            }

            // BannerAdListener hides the banner until an ad loads.
            adView = (AdView) findViewById(R.id.routeActivityAdView);
            adView.setAdListener(new BannerAdListener(context, adView));
            this.requestAd(adView);

            ActionBar actionBar = getActionBar();

            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.route_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources along with the activity.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.menu_share_directions:
                this.shareRoute();
                result = true;
            break;

            // Any item other than share, including the home arrow, goes back.
            default:
                this.onBackPressed();
                result = super.onOptionsItemSelected(item);
            break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The banner is made visible only when online; offline it keeps whatever visibility it
        // had.
        if (isOnline()) {
            adView.setVisibility(View.VISIBLE);
        }

        super.onResume();
        adView.resume();
    }
}
