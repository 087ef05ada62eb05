/*
 * Checks the banner ads on the three main screens against network state and ad-load callbacks, and
 * checks that the list screen's menu opens the route planner and the about screen. Every screen is
 * built with the same intent carrying item_id "1", so the map detail screen has a map to show.
 */
package com.mivalix.trainsity.manila;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAndAboutTest {
    private static final Intent MAP = new Intent().putExtra("item_id", "1");

    private static int bannerAfterResume(Class<? extends Activity> screen, int bannerId) {
        // setup runs create, start and resume, so the visibility read here is the one left after
        // onResume.
        return Robolectric.buildActivity(screen, MAP).setup().get().findViewById(bannerId).getVisibility();
    }

    @Test
    public void bannersShowOnResumeWhileTheNetworkIsConnected() {
        // Robolectric's connectivity service reports an active network by default, so each banner
        // is expected to be visible after resume.
        assertEquals(View.VISIBLE, bannerAfterResume(MapListActivity.class, R.id.mainAdView));
        assertEquals(View.VISIBLE, bannerAfterResume(MapDetailActivity.class, R.id.mapDetailAdView));
        assertEquals(View.VISIBLE, bannerAfterResume(RouteActivity.class, R.id.routeActivityAdView));
    }

    @Test
    public void bannersStayHiddenWithoutANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the screens are built means each screen finds no
        // connection when it resumes.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals(View.GONE, bannerAfterResume(MapListActivity.class, R.id.mainAdView));
        assertEquals(View.GONE, bannerAfterResume(MapDetailActivity.class, R.id.mapDetailAdView));
        assertEquals(View.GONE, bannerAfterResume(RouteActivity.class, R.id.routeActivityAdView));
    }

    @Test
    public void bannerIsHiddenUntilAnAdLoads() {
        // Only create runs, not resume, so the banner shows the state that the layout and onCreate
        // leave.
        Activity screen = Robolectric.buildActivity(MapListActivity.class).create().get();
        AdView banner = screen.findViewById(R.id.mainAdView);
        assertEquals(View.GONE, banner.getVisibility());

        BannerAdListener listener = new BannerAdListener(screen, banner);
        // The listener is driven directly: a failed load with code 0 keeps the banner hidden, and
        // only onAdLoaded shows it.
        listener.onAdFailedToLoad(0);
        assertEquals(View.GONE, banner.getVisibility());
        listener.onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void menuItemsOpenTheAboutScreenAndThePlanner() {
        MapListActivity list = Robolectric.buildActivity(MapListActivity.class).setup().get();
        // clickMenuItem runs the activity's options-item handling, and the intent started by that
        // handling is read back from the shadow.
        shadowOf(list).clickMenuItem(R.id.directionsMenu);
        assertEquals(RouteActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).clickMenuItem(R.id.menuAbout);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(AboutFragmentActivity.class.getName(), opened.getComponent().getClassName());

        // The about screen is built from the very intent the menu started.
        Activity about = Robolectric.buildActivity(AboutFragmentActivity.class, opened).setup().get();
        // The first child of the content frame is the layout's root LinearLayout, and its first
        // two children are the name text and the about text.
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(1)).getText().toString());
    }
}
