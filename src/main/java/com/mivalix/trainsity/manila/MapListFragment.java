package com.mivalix.trainsity.manila;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mivalix.trainsity.manila.data.MapRegistry;

/**
 * A list fragment representing a list of maps. This fragment also supports
 * tablet devices by allowing list items to be given an 'activated' state upon
 * selection. This helps indicate which item is currently being viewed in a
 * {@link MapDetailFragment}.
 * <p>
 * Activities containing this fragment MUST implement the {@link ResultCallback} interface.
 */
public class MapListFragment extends android.support.v4.app.ListFragment {
	/**
	 * The serialization (saved instance state) Bundle key representing the
	 * activated item position. Only used on tablets.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	/**
	 * The current activated item position. Only used on tablets.
	 */
	private int activatedPosition = ListView.INVALID_POSITION;

	/**
	 * The fragment's current callback object, which is notified of list item
	 * clicks.
	 */
	private ResultCallback callbacks = sDummyCallbacks;

	/**
	 * INVALID_POSITION unchecks the previously activated row, and any other position checks that
	 * row. The position is stored either way.
	 */
	private void setActivatedPosition(int position) {
		if (position == ListView.INVALID_POSITION) {
			this.getListView().setItemChecked(this.activatedPosition, false);
		} else {
			this.getListView().setItemChecked(position, true);
		}

		this.activatedPosition = position;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof ResultCallback)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}

		this.callbacks = (ResultCallback) activity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Restores the activated row only if one was saved. onSaveInstanceState saves it only when it is valid.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			this.setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}
	}
	
	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		// The click position is used directly as an index into MapRegistry.maps. This holds only
		// while the adapter built in onCreate shows that same list in the same order.
		super.onListItemClick(listView, view, position, id);

		// Notify the active callbacks interface (the activity, if the
		// fragment is attached to one) that an item has been selected.
		this.callbacks.onResult(MapRegistry.maps.get(position).id);
	}

	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, ListView will automatically
		// give items the 'activated' state when touched.
		this.getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter reads MapRegistry.maps, the same list the click handler indexes.
		this.setListAdapter(new MapListAdapter(getActivity(), R.layout.map_list_item, MapRegistry.maps));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (this.activatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, this.activatedPosition);
		}
	}
	
	@Override
	public void onDetach() {
		// Once onDetach has run, clicks go to the no-op callback instead of the former host.
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		this.callbacks = sDummyCallbacks;
	}

	/**
	 * A dummy implementation of the {@link ResultCallback} interface that
	 * does nothing. Used only when this fragment is not attached to an
	 * activity.
	 */
	private static ResultCallback sDummyCallbacks = new EmptyResultCallback();

}
