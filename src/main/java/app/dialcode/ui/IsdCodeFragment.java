/*
 * Lets the user find which country an ISD code belongs to by typing digits. onCreateView loads
 * every country and code from the isdcodes table into isdList and shows it through a
 * CityCodeAdapter. onQueryTextChange filters the adapter's items itself by substring match on the
 * code, and toggles the list, error layout and ad placeholder. Tapping a row submits its code, and
 * onQueryTextSubmit starts ISDCodeResultActivity on an exact code match. The static
 * AppState.isdResultOpened flag, set just before that launch, tells onResume to clear the search
 * on return.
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

import adapters.CityCodeAdapter;
import androidx.fragment.app.Fragment;
import app.db.AssetDatabaseHelper;
import app.model.KeyValue;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.ISDCodeResultActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class IsdCodeFragment extends Fragment implements OnQueryTextListener {

	SearchView searchView;
	AssetDatabaseHelper dbHelper;
	SQLiteDatabase database;
	ListView listView;
	public List<KeyValue> isdList = new ArrayList<KeyValue>();
	/**
	 * Rebuilt on each text change to hold the rows whose code contains the query. It is left empty
	 * for an empty query.
	 */
	public ArrayList<KeyValue> filteredList = new ArrayList<KeyValue>();
	CityCodeAdapter adapter;
	LinearLayout errorLayout;
	private boolean searchActive;
	String selectedCode;

	private View rootView;

	public IsdCodeFragment() {

	}

	// Builds the view and loads all countries with their ISD codes
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.by_isd_code_fragment, container,
				false);
		dbHelper = new AssetDatabaseHelper(getContext());
		errorLayout = (LinearLayout) rootView.findViewById(R.id.error);
		listView = (ListView) rootView.findViewById(R.id.listview);
		searchView = (SearchView) rootView.findViewById(R.id.search);
		// Uses a numeric keypad, because queries here are matched against codes, not names.
		searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
		listView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		dbHelper.copyDatabase();

		try {
			dbHelper.openDatabase();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		database = dbHelper.getReadableDatabase();
		Cursor c = database
				.rawQuery(
						"SELECT country, isdcode FROM isdcodes ORDER BY country ASC;",
						null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			KeyValue pair = new KeyValue();
			pair.key = c.getString(0);
			pair.value = c.getString(1);
			isdList.add(pair);
			c.moveToNext();
		}
		c.moveToPosition(0);
		c.close();

		if (isdList.size() != 0) {
			Log.e("isdList", String.valueOf(isdList.size()));
			adapter = new CityCodeAdapter(getContext(), isdList);
			listView.setAdapter(adapter);
		}
		// A tap submits the row's code (value), not its country name, so onQueryTextSubmit
		// launches the first country in isdList that has exactly that code.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					KeyValue pair = isdList.get(position);
					Log.e("position", "+" + pair.key);
					Log.e("position", "+" + pair.value);
					selectedCode = pair.value;
					searchView.setQuery(pair.value, true);
					errorLayout.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		Log.e("ISDLIST", "Size==>" + isdList.size());
		dbHelper.close();
		searchView.setOnQueryTextListener(this);
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppState.isdResultOpened = false;
	}

	/**
	 * Filters in place rather than through an adapter method: items is emptied and refilled from
	 * allItems, and then the adapter is told to redraw.
	 */
	@Override
	public final boolean onQueryTextChange(String newText) {
		// Filter the adapter's items by ISD code
		String charText = newText.toLowerCase(Locale.getDefault());
		adapter.items.clear();
		filteredList.clear();
		if (charText.length() == 0) {
			// An empty query restores every item from allItems instead of leaving the list empty.
			adapter.items.addAll(adapter.allItems);
		} else {
			for (KeyValue wp : adapter.allItems) {
				if (wp.value.toLowerCase(Locale.getDefault()).contains(
						charText)) {
					adapter.items.add(wp);
					filteredList.add(wp);
				}
			}
		}
		// This call must follow the refill so that the ListView redraws with the new items.
		adapter.notifyDataSetChanged();
		if (newText.equalsIgnoreCase("")) {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			searchActive = false;
			// The ad placeholder shows only while no query is typed.
			rootView.findViewById(R.id.fl_adplaceholder).setVisibility(
					View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			searchActive = true;
			rootView.findViewById(R.id.fl_adplaceholder).setVisibility(
					View.GONE);
		}
		// Drops the first entry in isdList keyed exactly "No result found", if there is one. An
		// empty isdList shows the error layout.
		if (isdList.size() != 0) {
			for (int i = 0; i < isdList.size(); i++) {
				if (isdList.get(i).key.equals("No result found")) {
					isdList.remove(i);
					break;
				}
			}
		} else {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
		searchActive = false;
		// Sets the placeholder once more by the same empty-text rule, after the list checks above.
		rootView.findViewById(R.id.fl_adplaceholder).setVisibility(
				newText.equalsIgnoreCase("") ? View.VISIBLE : View.GONE);
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		if (!searchView.getQuery().toString().equalsIgnoreCase("")) {
			String code = searchView.getQuery().toString();
			Log.e("Tag", "cname==" + code);
			for (int i = 0; i < isdList.size(); i++) {
				KeyValue pair = isdList.get(i);
				// The code must match exactly: "91" matches a value of "91" but not "910". Rows
				// are sorted by country, so when several countries share a code, the break
				// launches the alphabetically first one.
				if (pair.value.equalsIgnoreCase(code)) {
					if (!code.equalsIgnoreCase("No result found")) {
						listView.setVisibility(View.GONE);
						Intent in = new Intent(getContext(), ISDCodeResultActivity.class);
						in.putExtra("code", pair.value);
						in.putExtra("city", pair.key);
						// Set before leaving so onResume() clears the query on return.
						AppState.isdResultOpened = true;
						startActivity(in);
						break;
					}
				}
			}
		} else {

			final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
					.create();

			// Setting Dialog Title
			alertDialog.setTitle("ISD Codes");

			// Setting Dialog Message
			alertDialog.setMessage("Please enter ISD code");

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
		// setQuery with submit false clears the box without searching. If the text was not already
		// empty, the resulting onQueryTextChange shows errorLayout and the ad placeholder, and
		// errorLayout is then hidden again here.
		if (AppState.isdResultOpened) {
			searchView.setQuery("", false);
			searchView.setQueryHint("Enter ISD Code");
			errorLayout.setVisibility(View.GONE);
			AppState.isdResultOpened = false;
		}
	}
}
