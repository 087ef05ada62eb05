/*
 * Checks in Robolectric how the splash screen hands over to the map list, by driving pause and
 * resume through the controller and calling the ad listener and timer task directly. The tests set
 * and read the activity's timer, interstitialAd and paused fields, and LoadedAd acts as an
 * interstitial that is ready, counting its show calls. A handover counts as done when the next
 * started activity is MapListActivity and the splash screen is finishing.
 */
package com.mivalix.trainsity.manila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /** An interstitial that has loaded, and counts how often it is shown. */
    static class LoadedAd extends InterstitialAd {
        int shown;

        LoadedAd(SplashScreenActivity activity) {
            super(activity);
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown++;
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so every test begins with a
     * running splash screen, and a later pause().resume() is a second resume.
     */
    private final ActivityController<SplashScreenActivity> controller =
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
    private final SplashScreenActivity splash = controller.get();

    private void assertOpenedMapList() {
        Intent next = shadowOf(splash).getNextStartedActivity();

        assertEquals(MapListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Probes the timer: schedule throws IllegalStateException once a Timer is cancelled. Otherwise
     * the probe task, set a minute ahead, is dropped by cancelling the timer, so this check itself
     * stops the timer.
     */
    private static boolean cancelled(java.util.Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            timer.cancel();
            return false;
        } catch (IllegalStateException ex) {
            return true;
        }
    }

    @Test
    public void resumingAfterAPauseOpensTheMapListAtOnce() {
        controller.pause().resume();

        assertTrue(cancelled(splash.timer));
        assertOpenedMapList();
    }

    @Test
    public void resumingWithALoadedInterstitialShowsIt() {
        LoadedAd ad = new LoadedAd(splash);
        splash.interstitialAd = ad;
        controller.pause().resume();

        assertEquals(1, ad.shown);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adLoadedWhileShowingCancelsTheTimerAndShowsIt() {
        LoadedAd ad = new LoadedAd(splash);
        splash.interstitialAd = ad;
        new SplashAdListener(splash).onAdLoaded();

        assertEquals(1, ad.shown);
        assertTrue(cancelled(splash.timer));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void adLoadedAfterThePauseIsNotShown() {
        LoadedAd ad = new LoadedAd(splash);
        splash.interstitialAd = ad;
        // Sets the flag without calling pause(), so only the listener's reading of it decides
        // whether the ad is shown.
        splash.paused = true;
        new SplashAdListener(splash).onAdLoaded();

        assertEquals(0, ad.shown);
        assertFalse(cancelled(splash.timer));
    }

    @Test
    public void failedAdOpensTheMapList() {
        new SplashAdListener(splash).onAdFailedToLoad(3);

        assertOpenedMapList();
    }

    @Test
    public void timerOpensTheMapListAndFinishes() {
        new SplashTimerTask(splash).run();
        // Drains the main looper so that any work the task posted there runs before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(splash.paused);
        assertOpenedMapList();
    }
}
