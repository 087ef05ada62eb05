/*
 * Static, process-wide catalogue of the five maps, filled once by the class initializer; maps
 * keeps list order for the list screen and itemMap finds the same instances by id.
 */
package com.mivalix.trainsity.manila.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The maps the app shows, in list order, and the same maps by id.
 */
public class MapRegistry {
    public static final List<MapItem> maps = new ArrayList<>();
    public static final Map<String, MapItem> itemMap = new HashMap<>();

    static {
        add(new MapItem("1", "LRT Line 1", "Roosevelt to Baclaran", "lrt1", "maps/lrt1.svg"));
        add(new MapItem("2", "LRT Line 2", "Recto to Antipolo", "lrt2", "maps/lrt2.svg"));
        add(new MapItem("3", "MRT Line 3", "North Avenue to Taft Avenue", "mrt3", "maps/mrt3.svg"));
        add(new MapItem("4", "PNR Metro Commuter", "Tutuban to Alabang", "pnr", "maps/pnr.svg"));
        add(new MapItem("5", "Rail Network", "All lines and their transfers", "network", "maps/network.svg"));
    }

    /**
     * The only writer of both collections, so list positions and id lookups always refer to the
     * same items; MapsTest taps position 1 and expects id "2".
     */
    private static void add(MapItem item) {
        maps.add(item);
        itemMap.put(item.id, item);
    }
}
