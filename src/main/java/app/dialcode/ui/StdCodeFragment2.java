/*
 * Builds a searchable list of dialling codes from a bundled SQLite database. onCreateView copies
 * and opens the database, reads every city and code row into stdList, and hands the list to a
 * CityCodeAdapter. Each keystroke in the numeric search box refilters the adapter. A submitted
 * code that exactly matches a row opens STDCodeResultActivity with that code and city, and tapping
 * a row submits its code the same way. The shared AppState.resultPending flag links that launch to
 * onResume.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import adapters.CityCodeAdapter;
import app.db.AssetDatabaseHelper;
import app.model.KeyValue;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.STDCodeResultActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists Indian STD codes by city from a bundled SQLite asset and lets the user search them by
 * number; stdList holds every row loaded in onCreateView, in city order.
 */
public final class StdCodeFragment2 extends Fragment implements SearchView.OnQueryTextListener {
    AssetDatabaseHelper dbHelper;
    SQLiteDatabase db;
    CityCodeAdapter adapter;
    ListView listView;
    LinearLayout errorLayout;
    SearchView searchView;
    /**
     * Code of the last tapped row, written on each click.
     */
    String selectedCode;
    public List<KeyValue> stdList = new ArrayList<>();
    private View rootView;
    private boolean queryActive;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.by_city_std_frament, container, false);

        dbHelper = new AssetDatabaseHelper(getContext());

        listView = (ListView) rootView.findViewById(R.id.listview);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.error);
        searchView = (SearchView) rootView.findViewById(R.id.search);
        // Digit-only input, matching the numeric codes the list holds.
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The list and the message layout stay hidden until the user types; onQueryTextChange
        // switches them.
        listView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Order matters here: copy, then open, then query. An SQLException from opening is only
        // printed, and reading still goes ahead.
        dbHelper.copyDatabase();
        try {
            dbHelper.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        db = dbHelper.getReadableDatabase();
        // Rows come back sorted by city name, so stdList and the adapter keep alphabetical order.
        Cursor phonecursor = db.rawQuery("SELECT city, stdcode FROM stdcodes ORDER BY city ASC;", null);
        // On an empty table, moveToFirst fails and isAfterLast is already true, so the body never
        // runs and stdList stays empty.
        for (phonecursor.moveToFirst(); !phonecursor.isAfterLast(); phonecursor.moveToNext()) {
            KeyValue value = new KeyValue();
            value.key = phonecursor.getString(0);
            // Each code gains a leading zero, so a stored "22" is kept as "022". That prefixed
            // form is what submit compares against.
            value.value = "0" + phonecursor.getString(1);
            stdList.add(value);
        }

        phonecursor.moveToPosition(0);
        phonecursor.close();
        // With no rows, no adapter is set and the list shows nothing.
        if (stdList.size() != 0) {
            adapter = new CityCodeAdapter(getContext(), stdList);
            listView.setAdapter(adapter);
        }
        searchView.setOnQueryTextListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                try {

                    // position indexes stdList, which is the adapter's own filtered list, so a
                    // click picks the row shown.
                    KeyValue values = stdList.get(position);
                    Log.e("position", "+" + values.key);
                    Log.e("position", "+" + values.value);
                    selectedCode = values.value;
                    // Passing true also submits the query, so a tap runs onQueryTextSubmit on this
                    // code and opens the result screen when it matches a row.
                    searchView.setQuery(values.value, true);
                    listView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);

                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                    e.printStackTrace();
                }
            }
        });


        Log.e("ISDLIST", "Size==>" + stdList.size());

        // Rows are already copied into stdList, so the database is not needed after this point.
        dbHelper.close();
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any flag left from an earlier launch, so the first onResume leaves the search box
        // as it is.
        AppState.resultPending = false;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        // Filter the adapter's visible list by the typed code
        // Lowercasing does nothing to digit-only codes but keeps matching case-insensitive if the
        // input type is changed.
        String lowerText = text.toLowerCase(Locale.getDefault());
        // Rebuilds the shown items from allItems on every change. An empty query restores them
        // all; otherwise an item stays when its code contains the typed text anywhere, e.g. "22"
        // keeps both "022" and "0221".
        adapter.items.clear();
        if (lowerText.length() == 0) {
            adapter.items.addAll(adapter.allItems);
        } else {
            for (KeyValue item : adapter.allItems) {
                if (item.value.toLowerCase(Locale.getDefault()).contains(lowerText)) {
                    adapter.items.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();

        // An empty query hides the list and shows the message layout; any text shows the list
        // instead.
        if (text.equalsIgnoreCase("")) {
            listView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            queryActive = false;
        } else {
            listView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            queryActive = true;
        }

        // Drops the first stdList entry keyed "No result found", if there is one. With an empty
        // stdList, the message layout is shown and the list is hidden.
        if (stdList.size() != 0) {

            for (int position = 0; position < stdList.size(); position++) {
                KeyValue values = stdList.get(position);
                if (values.key.equals("No result found")) {
                    stdList.remove(position);
                    break;
                }
            }
        } else {
            listView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        queryActive = false;
        // Returning false leaves the SearchView's own handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // A blank query gets an alert. Otherwise the text is compared with each row's code,
        // ignoring case, in city order.
        if (!searchView.getQuery().toString().equalsIgnoreCase("")) {
            String cname = searchView.getQuery().toString();
            Log.e("Tag", "cname==" + cname);
            for (int i = 0; i < stdList.size(); i++) {
                KeyValue value = stdList.get(i);
                Log.e("str", cname);
                Log.e("stdcode", value.value);
                if (value.value.equalsIgnoreCase(cname)
                        && !cname.equalsIgnoreCase("No result found")) {
                    Intent intent = new Intent(getContext(),
                            STDCodeResultActivity.class);
                    intent.putExtra("code", value.value);
                    intent.putExtra("city", value.key);
                    // Set before launching so onResume resets the search box when the user returns.
                    AppState.resultPending = true;
                    startActivity(intent);
                    // Returning on the first match skips the toast. With duplicate codes, the city
                    // that comes first alphabetically is sent.
                    return false;
                }
            }
            // Reached only when no row's code equals the query.
            Toast.makeText(getActivity(),
                    "Please enter valid STD code",
                    Toast.LENGTH_LONG).show();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle("STD Codes");
            alertDialog.setMessage("Please Enter STD Code");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs when the user returns from the result screen. It clears the query without
        // submitting, restores the hint, and drops the flag so later resumes leave the box alone.
        if (AppState.resultPending) {
            searchView.setQuery("", false);
            searchView.setQueryHint("Enter STD Code");
            AppState.resultPending = false;
            errorLayout.setVisibility(View.GONE);
        }
    }
}
