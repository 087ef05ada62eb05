/*
 * Loads every connection row once at construction and serves two uses: a lookup of a stored
 * connection in one direction, and the conversion of all connections into graph edges for a route
 * search. Node keys must be station ids as strings, which ties buildLegs to the keys that
 * StationDatabase.loadNodes produces.
 */
package com.mivalix.trainsity.manila.data;

import android.content.Context;

import app.route.graph.Edge;
import app.route.graph.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The connections of the connections.csv asset, each stored in the direction it is written.
 */
public class LegStore {
    private final List<Connection> connections = new ArrayList<>();

    public LegStore(Context context) {
        for (String[] row : AssetTable.read(context, "connections.csv")) {
            // Columns are source id, destination id, line and duration; a non-numeric id or
            // duration throws NumberFormatException out of the constructor.
            connections.add(new Connection(Integer.parseInt(row[0]), Integer.parseInt(row[1]),
                    row[2], Integer.parseInt(row[3])));
        }
    }

    /**
     * Returns null when no connection is stored from sourceId to destId.
     */
    public Connection findConnection(int sourceId, int destId) {
        // Linear scan in file order, so the first row wins if a pair is listed twice; the reverse
        // direction is not tried, so findConnection(2, 1) is null when only 1,2 is stored.
        for (Connection connection : connections) {
            if (connection.sourceId == sourceId && connection.destId == destId) {
                return connection;
            }
        }
        return null;
    }

    /**
     * Two edges a connection, one each way, costing its duration. Nodes are matched by key, the
     * station id.
     */
    public List<Edge> buildLegs(List<Node> nodes) {
        // Indexes nodes by key so each connection end is found without a scan; a later node with
        // the same key replaces an earlier one.
        Map<String, Node> byKey = new HashMap<>();
        List<Edge> edges = new ArrayList<>();

        for (Node node : nodes) {
            byKey.put(node.getKey(), node);
        }
        for (Connection connection : connections) {
            // Ids become strings to match node keys, so id 7 looks up key "7".
            Node source = byKey.get(String.valueOf(connection.sourceId));
            Node dest = byKey.get(String.valueOf(connection.destId));

            edges.add(new Edge(connection.getLine(), source, dest, connection.getDuration()));
            // The reverse edge lets every ride be used both ways, although each pair is stored
            // once: a row 1,2,lrt1,90 gives edges 1→2 and 2→1, each costing 90.
            edges.add(new Edge(connection.getLine(), dest, source, connection.getDuration()));
        }

        return edges;
    }
}
