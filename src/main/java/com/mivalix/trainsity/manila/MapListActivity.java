/*
 * Main screen that hosts the map list, a banner ad and the options menu. onCreate picks one-pane
 * or two-pane mode depending on whether the layout has a detail container. Selections arrive at
 * onResult. In two-pane mode it swaps in a detail fragment and saves the id. In one-pane mode it
 * starts MapDetailActivity. The ad view is paused, resumed and destroyed along with the activity.
 */
package com.mivalix.trainsity.manila;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MapListActivity extends android.support.v4.app.FragmentActivity implements ResultCallback {
	
	/**
	 * Set once in onCreate and read by onResult to choose between an in-place fragment and a new
	 * activity.
	 */
	private boolean twoPane;
	private AdView adView = null;
	
	private void loadAd(final AdView adView) {
		// Load the adView.
			
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
		// Marks the emulator and the listed devices as test devices for this request.
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		adRequestBuilder.addTestDevice("54E1C03CCE2E86BC784AC782DABCEB93");
		adRequestBuilder.addTestDevice("AD34694CB68C2C18B22F1CD6C50B0C5B");
		
		adView.loadAd(adRequestBuilder.build());
	}
	
	/**
	 * Returns whether an active network connection is available.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
	      = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three checks must pass, and the null check short-circuits before the others run.
		return connectivityManager.getActiveNetworkInfo() != null
	      && connectivityManager.getActiveNetworkInfo().isAvailable()
	      && connectivityManager.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Returns the preference value with key.
	 */
	protected String getPref(String key, String defaultValue) {
		SharedPreferences prefs = this.getSharedPreferences("trainsityPrefs", Activity.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}
	
	@Override
	public void onResult(String id) {
		if (this.twoPane) {
			Bundle arguments = new Bundle();
			
			arguments.putString(MapDetailFragment.ARG_ITEM_ID, id);
			
			MapDetailFragment fragment = new MapDetailFragment();
			
			fragment.setArguments(arguments);
			
			// Uses replace rather than add so that each selection swaps out the previous detail
			// fragment.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.map_detail_container, fragment)
					.commit();
			// Only two-pane selections are saved, and in one-pane mode the id goes only to the
			// detail activity.
			this.setPref("prefMapId", id);
		} else {
			Intent detailIntent = new Intent(this, MapDetailActivity.class);

			detailIntent.putExtra(MapDetailFragment.ARG_ITEM_ID, id);
			
			startActivity(detailIntent);
		}
	}

	/**
	 * Sets preference
	 */
	protected void setPref(String key, String value) {
		SharedPreferences prefs = this.getSharedPreferences("trainsityPrefs", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putString(key, value);
		// commit writes to storage synchronously on the calling thread.
		edit.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_list);
		
		// Check if the layout has the map_detail_container
		if (findViewById(R.id.map_detail_container) != null) {
			// The detail container view will be present only in the
			// two-pane layouts(large screen widths or landscape).
			
			this.twoPane = true;
		
			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((MapListFragment) getSupportFragmentManager().findFragmentById(
					R.id.map_list)).setActivateOnItemClick(true);
			// Shows the map last chosen in two-pane mode, or id "1" when none is saved, so the
			// detail pane starts filled.
			this.onResult(this.getPref("prefMapId", "1"));
		} else {
			// One-pane mode requires the list fragment's view to exist already, since its
			// background is set to white here.
			MapListFragment frag = (MapListFragment) getSupportFragmentManager().findFragmentById(R.id.map_list);
			
			frag.getView().setBackgroundColor(Color.WHITE);
		}
		
		adView = (AdView)this.findViewById(R.id.mainAdView);
		// The listener is attached before loadAd so it is in place when the first load finishes.
		adView.setAdListener(new BannerAdListener(this, this.adView));

		this.loadAd(this.adView);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.map_list_activity, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		this.adView.destroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the option menu item
	    switch (item.getItemId()) {
        case R.id.menuAbout:
        	Intent aboutIntent = new Intent(this, AboutFragmentActivity.class);
        	
        	startActivity(aboutIntent);
        	
        	return true;
	    case R.id.directionsMenu:
	    	Intent routePlannerIntent = new Intent(this, RouteActivity.class);
	    	
	    	startActivity(routePlannerIntent);
	    	return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
    protected void onPause() {
        this.adView.pause();
        super.onPause();
    }
	
	@Override
    protected void onResume() {
    	// The ad is shown only when a network is up, and otherwise its visibility is left
    	// unchanged.
    	if (isNetworkAvailable()) {
			this.adView.setVisibility(View.VISIBLE);
		}
        super.onResume();
        this.adView.resume();
    }
}
