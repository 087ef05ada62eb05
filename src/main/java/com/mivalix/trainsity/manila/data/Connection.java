/*
 * Immutable value for one connections.csv row; sourceId and destId are package-visible so LegStore
 * can match them directly.
 */
package com.mivalix.trainsity.manila.data;

/**
 * One row of the connections asset: a ride between two neighbouring stations, or a walk between
 * interchange stations (line "transfer"), with its time in seconds.
 */
public class Connection {
    final int sourceId;
    final int destId;
    private final String line;
    /**
     * Seconds; LegStore.buildLegs uses it unchanged as the cost of both edges built from this row.
     */
    private final int duration;

    Connection(int sourceId, int destId, String line, int duration) {
        this.sourceId = sourceId;
        this.destId = destId;
        this.line = line;
        this.duration = duration;
    }

    /**
     * One of lrt1, lrt2, mrt3, pnr or transfer.
     */
    public String getLine() {
        return line;
    }

    public int getDuration() {
        return duration;
    }
}
