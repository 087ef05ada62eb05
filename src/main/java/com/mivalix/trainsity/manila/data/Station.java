/*
 * Immutable record of one stations.csv row, built only inside the package by StationDatabase; the
 * code is the key used for lookups and shown in labels, while the id is what graph nodes and
 * connections refer to.
 */
package com.mivalix.trainsity.manila.data;

/**
 * One row of the stations asset. Codes start with the line's prefix: LA LRT-1, LB LRT-2, M MRT-3,
 * and P the PNR commuter line.
 */
public class Station {
    private final int id;
    private final String code;
    private final String name;
    private final String line;
    private final double latitude;
    private final double longitude;

    Station(int id, String code, String name, String line, double latitude, double longitude) {
        this.id = id;
        this.code = code;
        this.name = name;
        // Kept as the raw text of the fourth column.
        this.line = line;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLine() {
        return line;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
