package com.quabetia.repulse;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The bookmarks drawer. It makes the first selection, "999999", and a tap on a bookmark reopens
 * its design.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public static interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(String dati_json);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private ListView mDrawerListView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PlaceholderFragment recognises this value: the launch values are loaded.
		mCallbacks.onNavigationDrawerItemSelected("999999");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDrawerListView = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView id_pref = (TextView) view.findViewById(R.id.id_pref);
				TextView dati_json = (TextView) view.findViewById(R.id.dati_json);
				((MainActivity) getActivity()).onSectionAttached(
						Integer.parseInt(id_pref.getText().toString()));
				mCallbacks.onNavigationDrawerItemSelected(dati_json.getText().toString());
				DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.LEFT);
			}
		});
		refresh_menu();
		return mDrawerListView;
	}

	/**
	 * Reloads the bookmarks from the database.
	 */
	public void refresh_menu() {
		MySQLiteHelper db = new MySQLiteHelper(getActivity());
		mDrawerListView.setAdapter(new CustomAdapter(getActivity(), R.layout.navigation_row,
				db.getAllBooks().toArray(new preferiti[0])));
	}

}
