/*
 * Lists station labels and builds fast-scroll sections keyed by each label's first letter,
 * upper-cased with the US locale. Section letters are kept sorted, and each maps to the index of
 * the first label that starts with it, so jumps land at the start of a letter only when the list
 * is sorted.
 */
package com.mivalix.trainsity.manila;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Adapts ArrayAdapter to SectionIndexer so that it can be fast-scrolled.
 */
public class StationIndexAdapter extends ArrayAdapter<String> implements SectionIndexer {
    HashMap<String, Integer> sectionIndex = new HashMap<>();
    String[] sections;

    public StationIndexAdapter(Context context, String[] stationList) {
        super(context, android.R.layout.simple_list_item_1, stationList);
        final int size = stationList.length;
        for (int i = 0; i < size; i += 1) {
            String firstLetter = stationList[i].substring(0, 1).toUpperCase(Locale.US);
            // Only the first occurrence of a letter is recorded, so for Apple, Avenue, Bridge the
            // map holds A to 0 and B to 2.
            if (!sectionIndex.containsKey(firstLetter)) {
                sectionIndex.put(firstLetter, i);
            }
            Set<String> sectionLetters = sectionIndex.keySet();
            ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
            Collections.sort(sectionList);
            sections = new String[sectionList.size()];
            sectionList.toArray(sections);
        }
    }

    @Override
    public Object[] getSections() {
        return this.sections;
    }

    @Override
    public int getPositionForSection(int i) {
        return sectionIndex.get(sections[i]);
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }
}
