/*
 * Drives the real launch flow under Robolectric: it builds the launcher activity, polls the main
 * looper until the splash screen starts another activity, builds that activity, then prints the
 * title and each list row. launch is static and package-visible, and start carries @Test only so
 * that the runner executes it.
 */
package com.mivalix.trainsity.manila;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host, not a test: Robolectric starts the manifest's launcher activity, lets
 * the splash screen's timer run, follows it to the map list and prints each row that screen
 * shows. Run it with `mvn -q test -Dtest=AppHost`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Starts the launcher activity and returns the activity it moves on to, waiting up to ten
     * seconds of real time for the splash screen's timer.
     */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest, so the flow follows whichever activity is declared
        // as the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        Intent next = null;

        // Polls every 50 ms for up to ten seconds of wall-clock time; the sleep lets the real
        // delay pass, and idling then runs whatever the main looper has due.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Stays null until the splash screen calls startActivity, which ends the loop.
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("The splash screen did not move on");
        }
        // The next screen is built from the recorded intent so that it receives its extras.
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Expects an intent with an explicit component and resolves that class by name.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        // The next screen must hold its list under android.R.id.list.
        ListView list = screen.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();

        System.out.println(screen.getTitle() + " (" + screen.getClass().getSimpleName() + ")");
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            android.view.View row = adapter.getView(i, null, list);

            System.out.println("  " + ((TextView) row.findViewById(R.id.titleTextView)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.detailsTextView)).getText());
        }
    }
}
