/*
 * Immutable entry that MapRegistry builds; id is the string that MapsTest passes as the item_id
 * extra, and assetPath names the SVG that the map screens load.
 */
package com.mivalix.trainsity.manila.data;

/**
 * One map of the list: its id, the texts of its row, the name its icon is picked by, and its SVG
 * asset.
 */
public class MapItem {
    public final String id;
    public final String title;
    public final String details;
    public final String mapName;
    public final String assetPath;

    MapItem(String id, String title, String details, String mapName, String assetPath) {
        this.id = id;
        this.title = title;
        this.details = details;
        this.mapName = mapName;
        this.assetPath = assetPath;
    }
}
