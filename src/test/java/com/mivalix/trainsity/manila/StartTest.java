/*
 * Launches the app from its entry point and checks that it lands on MapListActivity, whose list
 * adapter holds five MapItem entries. The first and last titles pin the order of those entries.
 */
package com.mivalix.trainsity.manila;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivalix.trainsity.manila.data.MapItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherMovesOnToTheListOfFiveMaps() throws Exception {
        Activity screen = AppHost.launch();
        ListAdapter adapter = ((ListView) screen.findViewById(android.R.id.list)).getAdapter();

        assertEquals(MapListActivity.class, screen.getClass());
        assertEquals(5, adapter.getCount());
        assertEquals("LRT Line 1", ((MapItem) adapter.getItem(0)).title);
        assertEquals("Rail Network", ((MapItem) adapter.getItem(4)).title);
    }
}
