/*
 * Lets the user find a country's ISD code by typing its name. onCreateView copies and opens the
 * database through AssetDatabaseHelper, loads every country and code into countryList and gives
 * that list to a CodeListAdapter for the ListView. onQueryTextChange filters the adapter and swaps
 * the list with the error layout, and tapping a row submits that row's name. onQueryTextSubmit
 * starts ISDCodeResultActivity on an exact name match and sets the static
 * AppState.countryResultOpened flag, so that onResume clears the search when the user comes back.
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
import android.widget.TextView;

import adapters.CodeListAdapter;
import androidx.fragment.app.Fragment;
import app.db.AssetDatabaseHelper;
import app.model.KeyValue;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.ISDCodeResultActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

import java.util.ArrayList;
import java.util.List;

public final class CountryIsdFragment extends Fragment implements
		OnQueryTextListener {

	SearchView searchView;
	AssetDatabaseHelper dbHelper;
	SQLiteDatabase database;
	ListView listView;
	/**
	 * Holds every row from the isdcodes table, sorted by country, with each code as stored.
	 */
	public List<KeyValue> countryList = new ArrayList<KeyValue>();
	CodeListAdapter adapter;
	LinearLayout resultLayout;
	LinearLayout errorLayout;
	private boolean searchActive;
	String selectedCountry;
	private View rootView;
	TextView countryText, isdText;

	public CountryIsdFragment() {
	}

	// Builds the view and loads all countries with their ISD codes
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.by_country_fragment, container,
				false);
		dbHelper = new AssetDatabaseHelper(getContext());
		resultLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutsearchresult);
		errorLayout = (LinearLayout) rootView.findViewById(R.id.error);
		countryText = (TextView) rootView.findViewById(R.id.txt_contry);
		isdText = (TextView) rootView.findViewById(R.id.txt_isd);
		listView = (ListView) rootView.findViewById(R.id.listview);
		searchView = (SearchView) rootView.findViewById(R.id.search);
		searchView.setInputType(InputType.TYPE_CLASS_TEXT);
		listView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		// The database is copied and opened before any query. An SQLException from opening is only
		// printed, so execution still reaches getWritableDatabase and the query below.
		dbHelper.copyDatabase();
		try {
			dbHelper.openDatabase();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		database = dbHelper.getWritableDatabase();
		Cursor c = database
				.rawQuery(
						"SELECT country, isdcode FROM isdcodes ORDER BY country ASC;",
						null);
		// moveToFirst followed by reading until isAfterLast visits each row once. For an empty
		// table isAfterLast is already true, so the loop is skipped and countryList stays empty.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			KeyValue pair = new KeyValue();
			pair.key = c.getString(0);
			pair.value = c.getString(1);
			countryList.add(pair);
			c.moveToNext();
		}
		c.moveToPosition(0);
		c.close();

		// The adapter is created only when at least one row was read. With an empty table the
		// ListView gets no adapter and the adapter field stays null.
		if (countryList.size() != 0) {
			adapter = new CodeListAdapter(getContext(), countryList);
			listView.setAdapter(adapter);
		}
		// A tap takes the KeyValue at the tapped position in countryList and puts its country name
		// into the search box with submit set. SearchView then calls onQueryTextSubmit with that
		// name.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					KeyValue pair = countryList.get(position);
					Log.e("position", "+" + pair.key);
					Log.e("position", "+" + pair.value);
					selectedCountry = pair.key;
					searchView.setQuery(pair.key, true);
					// setQuery also fires onQueryTextChange, which makes the list visible for
					// non-empty text, so the list and error layouts are hidden again afterwards.
					listView.setVisibility(View.GONE);
					errorLayout.setVisibility(View.GONE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		Log.e("ISDLIST", "Size==>" + countryList.size());
		dbHelper.close();
		searchView.setOnQueryTextListener(this);
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new fragment starts with the flag cleared, so onResume does not wipe the query
		// unless a result screen was launched from here.
		AppState.countryResultOpened = false;

	}

	/**
	 * Runs on each edit of the search text. The adapter filters by newText and the inline result
	 * layout is hidden. Empty text replaces the list with errorLayout, and any other text shows
	 * the list.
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
		// Removes the first entry from countryList whose key is exactly "No result found", at most
		// one per call. If countryList is empty, the error layout is shown whatever was typed.
		if (countryList.size() != 0) {
			for (int i = 0; i < countryList.size(); i++) {
				if (countryList.get(i).key.equals("No result found")) {
					countryList.remove(i);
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
			String contryname = searchView.getQuery().toString();
			Log.e("Tag", "cname==" + contryname);
			for (int i = 0; i < countryList.size(); i++) {
				KeyValue pair = countryList.get(i);
				// Only a whole-name, case-insensitive match counts: typing "abc" finds "ABC", but
				// a prefix matches nothing and only hides resultLayout. Because of the break, the
				// first match in alphabetical order is the one launched.
				if (pair.key.equalsIgnoreCase(contryname)
						&& !contryname.equalsIgnoreCase("No result found")) {
					resultLayout.setVisibility(View.GONE);
					isdText.setText(pair.value);
					countryText.setText(pair.key);
					Intent in = new Intent(getContext(), ISDCodeResultActivity.class);
					in.putExtra("code", pair.value);
					in.putExtra("city", pair.key);
					// Set before leaving so onResume() clears the query on return.
					AppState.countryResultOpened = true;
					startActivity(in);
					break;
				} else {
					resultLayout.setVisibility(View.GONE);
				}
			}
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
					.create();
			// Setting Dialog Title
			alertDialog.setTitle("ISD Codes");
			// Setting Dialog Message
			alertDialog.setMessage("Please Enter Country Name");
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
		// This runs only after a result launch. setQuery with submit false clears the box without
		// searching. Clearing fires onQueryTextChange with empty text, which shows errorLayout, so
		// that layout is hidden again afterwards.
		if (AppState.countryResultOpened) {
			searchView.setQuery("", false);
			searchView.setQueryHint("Enter Country Name");
			AppState.countryResultOpened = false;
			errorLayout.setVisibility(View.GONE);
		}
	}
}
