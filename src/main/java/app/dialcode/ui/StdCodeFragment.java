/*
 * Lets the user find a city's STD code by typing its name. onCreateView loads each city and its
 * code from the stdcodes table, with a leading 0 added, into cityList behind a CodeListAdapter.
 * onQueryTextChange filters that adapter and toggles the list and error layout, and tapping a row
 * submits the city name. onQueryTextSubmit starts STDCodeResultActivity on an exact name match and
 * sets AppState.cityResultOpened, so onResume clears the search on return.
 */
package app.dialcode.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;

import adapters.CodeListAdapter;
import androidx.fragment.app.Fragment;
import app.db.AssetDatabaseHelper;
import app.model.KeyValue;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.STDCodeResultActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

import java.util.ArrayList;
import java.util.List;

public final class StdCodeFragment extends Fragment implements OnQueryTextListener {

	SearchView searchView;
	AssetDatabaseHelper dbHelper;
	SQLiteDatabase database;
	ListView listView;
	public List<KeyValue> cityList = new ArrayList<KeyValue>();
	CodeListAdapter adapter;
	LinearLayout resultLayout;
	LinearLayout errorLayout;
	private boolean searchActive;
	String selectedCity;
	
	private View rootView;

	public StdCodeFragment() {

	}

	// Builds the view and loads all cities with their STD codes
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.by_city_frament, container, false);
		dbHelper = new AssetDatabaseHelper(getContext());
		resultLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutsearchresult);
		listView = (ListView) rootView.findViewById(R.id.listview);
		searchView = (SearchView) rootView.findViewById(R.id.search);
		errorLayout = (LinearLayout) rootView.findViewById(R.id.error);
		searchView.setInputType(InputType.TYPE_CLASS_TEXT);
		listView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		// The copy and open run before any query. An SQLException from opening is only printed,
		// and the read below still goes ahead.
		dbHelper.copyDatabase();

		try {
			dbHelper.openDatabase();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		database = dbHelper.getReadableDatabase();
		Cursor c = database
				.rawQuery(
						"SELECT city, stdcode FROM stdcodes ORDER BY city ASC;",
						null);
		// Reads rows until isAfterLast. An empty stdcodes table leaves cityList empty, so no
		// adapter is set.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			KeyValue pair = new KeyValue();
			pair.key = c.getString(0);
			// The stored code is prefixed with a 0 for the list and the result screen, so a stored
			// 22 becomes "022".
			pair.value = "0" + c.getString(1);
			cityList.add(pair);
			c.moveToNext();
		}
		c.moveToPosition(0);
		c.close();

		if (cityList.size() != 0) {
			adapter = new CodeListAdapter(getContext(), cityList);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					KeyValue pair = cityList.get(position);
					Log.e("position", "+" + pair.key);
					Log.e("position", "+" + pair.value);
					selectedCity = pair.key;
					// A tap submits the city name, so SearchView calls onQueryTextSubmit with it.
					// setQuery also fires onQueryTextChange, which shows the list, so the list and
					// error layout are hidden afterwards.
					searchView.setQuery(pair.key, true);
					listView.setVisibility(View.GONE);
					errorLayout.setVisibility(View.GONE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		Log.e("ISDLIST", "Size==>" + cityList.size());
		dbHelper.close();
		searchView.setOnQueryTextListener(this);
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears any leftover flag, so the first onResume of this fragment does not wipe the
		// query.
		AppState.cityResultOpened = false;
	}

	/**
	 * Runs on each edit: the adapter filters by newText, resultLayout is hidden, and empty text
	 * shows errorLayout in place of the list.
	 */
	@Override
	public final boolean onQueryTextChange(String newText) {
		adapter.filter(newText);
		resultLayout.setVisibility(View.GONE);
		if (newText.equalsIgnoreCase("")) {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			searchActive = false;
		} else {
			listView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			searchActive = true;
		}
		// Removes the first cityList entry keyed exactly "No result found", if there is one. With
		// an empty cityList the error layout is shown.
		if (cityList.size() != 0) {
			for (int i = 0; i < cityList.size(); i++) {
				if (cityList.get(i).key.equals("No result found")) {
					cityList.remove(i);
					break;
				}
			}
		} else {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
		searchActive = false;

		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {

		if (!searchView.getQuery().toString().equalsIgnoreCase("")) {
			String cname = searchView.getQuery().toString();
			Log.e("Tag", "cname==" + cname);
			for (int i = 0; i < cityList.size(); i++) {
				KeyValue pair = cityList.get(i);
				// Only a whole-name, case-insensitive match counts, so "abc" finds "ABC" but a
				// prefix finds nothing. The first match in city order is launched and the loop
				// stops.
				if (pair.key.equalsIgnoreCase(cname)
						&& !cname.equalsIgnoreCase("No result found")) {
					Intent in = new Intent(getContext(),STDCodeResultActivity.class);
					in.putExtra("code", pair.value);
					in.putExtra("city", pair.key);
					// Set before leaving so onResume() knows to clear the query when the user returns.
					AppState.cityResultOpened = true;
					startActivity(in);
					resultLayout.setVisibility(View.GONE);
					break;
				} else {
					resultLayout.setVisibility(View.GONE);
				}
			}
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
					.create();
			// Setting Dialog Title
			alertDialog.setTitle("STD Codes");
			// Setting Dialog Message
			alertDialog.setMessage("Please Enter City Name ");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}

		return false;
	}

	// Clears the search after coming back from a result screen
	@Override
	public final void onResume() {
		super.onResume();
		// This runs only after a launch from here. The box is cleared without submitting, the hint
		// is reset, errorLayout is hidden, and the flag is cleared so the next resume leaves the
		// search alone.
		if (AppState.cityResultOpened) {
			searchView.setQuery("", false);
			searchView.setQueryHint("Enter City Name");
			errorLayout.setVisibility(View.GONE);
			AppState.cityResultOpened = false;
		}
	}

}
