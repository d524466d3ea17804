/*
 * Dialog that names the current measurement and stores it. AppState.mode picks the list: 1 saves a
 * RouteDraft into the distance list under my_distance, and 2 saves a RouteInfo into the area list
 * under my_area. The name field is pre-filled and kept free of leading spaces. On confirm, the
 * name must be non-empty and not already used in that list; the new entry then goes to the front,
 * the list is written back through DatabaseHelper, a save counter is bumped and SaveConfirmDialog
 * takes over. Any other mode leaves the field blank and makes confirm do nothing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import app.model.RouteDraft;
import app.model.RouteInfo;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.PrefsHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class SaveNameDialog extends Dialog
{
  Activity activity;
  /**
   * Unit setting read from PrefsHelper at save time and stored as the entry's summary.
   */
  String unit = "";
  /**
   * Points of the measurement; the list given to the constructor is assigned to the new entry's
   * points field.
   */
  ArrayList<LatLng> positions = new ArrayList<LatLng>();
  EditText nameInput;
  DatabaseHelper prefs;

  public SaveNameDialog(Activity activity, ArrayList<LatLng> positions)
  {
    super(activity);
    this.activity = activity;
    this.positions = positions;
    prefs = new DatabaseHelper(this.activity);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    setContentView(R.layout.dialog_save_result_layout);
    setCancelable(false);
    setCancelable(false);


    TextView cancel = (TextView) findViewById(R.id.btn_cancel);


    TextView confirm = (TextView) findViewById(R.id.btn_confirm);

    nameInput  = (EditText) findViewById(R.id.edt_name);
    // When the text starts with a space, it is replaced by its trimmed form, which also drops
    // trailing spaces: " ab " becomes "ab". The setText call fires this watcher again, but the new
    // text no longer starts with a space, so it stops there.
    nameInput.addTextChangedListener(new TextWatcher(){
      @Override
      public void onTextChanged(CharSequence source, int start, int before, int count){
        String str = nameInput.getText().toString();
        if(str.startsWith(" ")){
          nameInput.setText(str.trim());
        }
      }

      @Override
      public void beforeTextChanged(CharSequence source, int start, int count, int after){}

      @Override
      public void afterTextChanged(Editable source){}
    });


    // The default name is the geometric string, an underscore and the current date and time in the
    // default format; the cursor goes to its end so the user can append to it or delete it.
    String currentDateTimeString = DateFormat.getDateTimeInstance()
        .format(new Date());
    int type = AppState.mode;

    if (type == 1) // distance
    {
      nameInput.setText(activity.getText(R.string.geometric)+"_" + currentDateTimeString);
      nameInput.setSelection(nameInput.getText().length());
    }
    else if (type == 2) // area
    {
      nameInput.setText(activity.getText(R.string.geometric)+"_" + currentDateTimeString);
      nameInput.setSelection(nameInput.getText().length());
    }

    //Save the measurement under the entered name
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
        // Clears an earlier empty-name error before checking again.
        nameInput.setError(null);
        String name = nameInput.getText().toString();

        Dialog error = null;
        int num = 0;
        boolean same = false;

        int type = AppState.mode;
        switch (type)
        {
          case 1: // distance
            if (!name.equals(""))
            {
              unit = PrefsHelper.getString(activity, "distance");
              Log.e("TAG", "save unit--->" + unit);
              ArrayList<RouteDraft> distances = new ArrayList<RouteDraft>();
              distances = prefs.getDistances("my_distance");

              // Names must be unique within the list; the check is exact and case-sensitive, so
              // "Route" and "route" can both be saved.
              for (int i = 0; i < distances.size(); i++)
              {
                if (name.equals(distances.get(i).label))
                {
                  same = true;
                  break;
                }
              }
              if (!same)
              {
                RouteDraft distance = new RouteDraft();
                distance.label = name;
                distance.summary = unit;
                distance.detail = AppState.routeName;
                distance.points = positions;
                // Index 0 keeps the newest entry first in the stored list.
                distances.add(0, distance);

                prefs.saveDistances("my_distance", distances);
                {
                  dismiss();
                  // Count of saves, capped at 5: each save adds one while it is below 5, so 0 goes
                  // to 1 and 5 stays 5.
                  num = PrefsHelper.getInt(activity, "prf_key_count_measurements_saved");
                  if (num < 5)
                  {
                    PrefsHelper.putInt(activity, "prf_key_count_measurements_saved", num + 1);
                  }

                  // Shown once this dialog is dismissed, so the user can choose to reset the map
                  // for a new measurement.
                  error = new SaveConfirmDialog(activity, activity.getText(R.string.save_msg) + "");
                  error.show();

                }
              }
              else
              {
                // A duplicate name keeps this dialog open so another name can be entered.
                error = new ErrorDialog(activity, activity.getText(R.string.error_distance_name) + "", "");
                error.show();
              }
            }
            else
            {
              // An empty name shows the error on the field and saves nothing.
              nameInput.setError(activity.getText(R.string.error_name) + "");
            }
            break;


          // Same steps as the distance case, with RouteInfo, the area unit setting and the my_area
          // list.
          case 2: // area
            if (!name.equals(""))
            {
              unit = PrefsHelper.getString(activity, "area");
              Log.e("TAG", "save unit--->" + unit);
              ArrayList<RouteInfo> areas = new ArrayList<RouteInfo>();
              areas = prefs.getAreas("my_area");

              for (int i = 0; i < areas.size(); i++)
              {
                if (name.equals(areas.get(i).label))
                {
                  same = true;
                  break;
                }
              }
              if (!same)
              {
                RouteInfo area = new RouteInfo();
                area.label = name;
                area.summary = unit;
                area.detail = AppState.routeName;
                area.points = positions;
                areas.add(0, area);

                prefs.saveAreas("my_area", areas);
                {
                  dismiss();
                  num = PrefsHelper.getInt(activity, "prf_key_count_measurements_saved");
                  if (num < 5)
                  {
                    PrefsHelper.putInt(activity, "prf_key_count_measurements_saved", num + 1);
                  }

                  error = new SaveConfirmDialog(activity, activity.getText(R.string.save_msg) + "");
                  error.show();

                }
              }
              else
              {
                error = new ErrorDialog(activity, activity.getText(R.string.error_area_name) + "", "");
                error.show();
              }
            }
            else
            {
              nameInput.setError(activity.getText(R.string.error_name) + "");
            }

            break;

        }
      }
    });

    //Discard dialog
    cancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dismiss();
      }
    });

  }
}
