/*
 * Loads all stations once at construction into a LinkedHashMap keyed by code, so iteration keeps
 * the file's order and lookups by code need no scan. loadNodes turns the stations into graph nodes
 * whose keys are the string ids that LegStore.buildLegs matches connections against.
 */
package com.mivalix.trainsity.manila.data;

import android.content.Context;

import app.route.graph.Node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stations of the stations.csv asset, in line order, looked up by code.
 */
public class StationDatabase {
    private final Map<String, Station> stations = new LinkedHashMap<>();

    public StationDatabase(Context context) {
        for (String[] row : AssetTable.read(context, "stations.csv")) {
            // Columns are id, code, name, line, latitude and longitude; a malformed number throws
            // out of the constructor.
            Station station = new Station(Integer.parseInt(row[0]), row[1], row[2], row[3],
                    Double.parseDouble(row[4]), Double.parseDouble(row[5]));

            // A repeated code replaces the earlier station but keeps the earlier code's place in
            // the iteration order.
            stations.put(station.getCode(), station);
        }
    }

    /**
     * Returns null for an unknown code.
     */
    public Station findStation(String code) {
        return stations.get(code);
    }

    public Iterator<Station> stations() {
        return stations.values().iterator();
    }

    /**
     * One graph node a station, keyed by its id and titled with its code.
     */
    public List<Node> loadNodes() {
        List<Node> nodes = new ArrayList<>();

        for (Station station : stations.values()) {
            // The key is the id as a string, so id 12 gives key "12", matching String.valueOf in
            // LegStore; the node's title is the code.
            nodes.add(new Node(String.valueOf(station.getId()), station.getCode()));
        }

        return nodes;
    }
}
