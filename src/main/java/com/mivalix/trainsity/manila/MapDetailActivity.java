package com.mivalix.trainsity.manila;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * An activity representing a single map detail screen. This activity is
 * only used on handset devices. On tablet-size devices, item details are
 * presented side-by-side with a list of items in a {@link MapListActivity}.
 * <p>
 * This activity is mostly just a 'shell' activity containing a
 * {@link MapDetailFragment} and a banner ad.
 */
public class MapDetailActivity extends android.support.v4.app.FragmentActivity {
	/**
	 * Assigned in onCreate. onPause, onResume and onDestroy call it without a null check, so the
	 * layout must contain mapDetailAdView.
	 */
	private AdView adView = null;

	private void loadAd(final AdView adView) {
		// Load the adView.
			
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
		// Ad requests from the emulator and the listed device are served as test ads.
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		adRequestBuilder.addTestDevice("5418FEF3E332C80C49C361174C095F2F");
		
		adView.loadAd(adRequestBuilder.build());
	}
	
	/**
	 * Returns whether an active network connection is available.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
	      = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so it is checked first.
		return connectivityManager.getActiveNetworkInfo() != null
	      && connectivityManager.getActiveNetworkInfo().isAvailable()
	      && connectivityManager.getActiveNetworkInfo().isConnected();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_detail);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			// Forwards the map id under ARG_ITEM_ID, the same key MapListActivity uses in two-pane
			// mode.
			arguments.putString(MapDetailFragment.ARG_ITEM_ID,
					getIntent().getStringExtra(MapDetailFragment.ARG_ITEM_ID));
			MapDetailFragment fragment = new MapDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.map_detail_container, fragment)
					.commit();
		}
		
		adView = (AdView)this.findViewById(R.id.mapDetailAdView);
		adView.setAdListener(new BannerAdListener(this, this.adView));

		this.loadAd(this.adView);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the ad view before the activity itself is destroyed.
		this.adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up returns to the map list.
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown; navigate up one level
			// to the map list.
			NavUtils.navigateUpTo(this, new Intent(this, MapListActivity.class));
			
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
    protected void onPause() {
        this.adView.pause();
        super.onPause();
    }
	@Override
    protected void onResume() {
    	// Shows the ad only when connected. The ad is resumed after super.onResume().
    	if (isNetworkAvailable()) {
			this.adView.setVisibility(View.VISIBLE);
		}
        super.onResume();
        this.adView.resume();
    }
}
