/*
 * Static helper that loads a CSV file from the app's assets into a list of string arrays, one
 * array per kept line; StationDatabase and LegStore build their records from it.
 */
package com.mivalix.trainsity.manila.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a comma-separated asset into rows of fields. Blank lines and lines starting with '#' are
 * skipped.
 */
final class AssetTable {
    private AssetTable() {
    }

    static List<String[]> read(Context context, String assetPath) {
        List<String[]> rows = new ArrayList<>();

        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(assetPath), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    // String.split does no quoting, so no field can contain a comma, and empty
                    // trailing fields are dropped, so "1,2,," gives only two fields.
                    rows.add(line.split(","));
                }
            }
        } catch (IOException ex) {
            // A missing or unreadable asset becomes an unchecked exception, so the constructors
            // that call read need no throws clause.
            throw new IllegalStateException("Cannot read " + assetPath, ex);
        }

        return rows;
    }
}
