/*
 * Screen that only inflates the activity_about layout; BannerAndAboutTest checks that its first
 * two text views hold the app name and the about text.
 */
package com.mivalix.trainsity.manila;

import android.os.Bundle;

/**
 * Shows the app's name and what it is for.
 */
public class AboutFragmentActivity extends android.support.v4.app.FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
