/*
 * Confirmation dialog that deletes one saved measurement. Pressing delete closes the dialog, then,
 * by AppState.mode, removes the entry at AppState.selectedIndex from the stored distance list
 * (mode 3) or area list (mode 4). It writes that list back through DatabaseHelper and rebuilds the
 * static list held by MyDistanceActivity or MyAreaActivity from the stored copy, so the screen
 * matches storage. It then shows an ErrorDialog with the success text. Cancel only closes the
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.model.RouteDraft;
import app.model.RouteInfo;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MyAreaActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MyDistanceActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;

import java.util.ArrayList;

//delete dialog to confirm deleting selected measurement
public final class DeleteResultDialog extends Dialog
{
  Activity activity;
  String message = "";
  /**
   * Store for the saved lists, read and written under the keys my_distance and my_area.
   */
  DatabaseHelper prefs;

  /**
   * Deletes the entry at AppState.selectedIndex from the list chosen by AppState.mode.
   */
  public DeleteResultDialog(Activity activity, String message)
  {
    super(activity);
    this.activity = activity;
    this.message = message;
    prefs = new DatabaseHelper(this.activity);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    setContentView(R.layout.dialog_delete_result);
    // The dialog cannot be closed by back press or an outside touch, so only its two buttons close
    // it.
    setCancelable(false);
    setCancelable(false);

    TextView title = (TextView) findViewById(R.id.tv_message);
    title.setText(message + "");

    TextView delete = (TextView) findViewById(R.id.btn_delete);
    delete.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        dismiss();

        int type = AppState.mode;

        ErrorDialog error = null;
        // Only modes 3 and 4 delete anything; for any other mode the click just closes the dialog.
        switch (type)
        {
          case 3: // delete distance
            ArrayList<RouteDraft> distances = new ArrayList<RouteDraft>();
            distances = prefs.getDistances("my_distance");

            // selectedIndex must be a valid index into the stored list, or remove throws.
            distances.remove(AppState.selectedIndex);

            prefs.saveDistances("my_distance", distances);
            //distance displaying section updated list according to initial list after deleting refreshed option
            MyDistanceActivity.distances.clear();
            for (int i = 0; i < distances.size(); i++)
            {
              MyDistanceActivity.distances.add(distances.get(i));
            }
            // With entries left, the adapter redraws; when the last one is gone, the list is
            // hidden and the empty-state text is shown instead.
            if (MyDistanceActivity.distances.size() > 0)
            {
              MyDistanceActivity.adapter.notifyDataSetChanged();
            }
            else
            {
              MyDistanceActivity.distanceList.setVisibility(View.GONE);
              MyDistanceActivity.noDistanceText.setVisibility(View.VISIBLE);
            }
            // An empty action makes this dialog's OK button only close it.
            error = new ErrorDialog(activity, activity.getText(R.string.delete_success_msg) + "", "");
            error.show();
            break;

          // Same steps as the distance case, on the area list stored under my_area.
          case 4: // delete area

            ArrayList<RouteInfo> areas = new ArrayList<RouteInfo>();
            areas = prefs.getAreas("my_area");

            areas.remove(AppState.selectedIndex);

            prefs.saveAreas("my_area", areas);
            //area displaying section updated list according to initial list after deleting refreshed option
            MyAreaActivity.areas.clear();
            for (int i = 0; i < areas.size(); i++)
            {
              MyAreaActivity.areas.add(areas.get(i));
            }
            if (MyAreaActivity.areas.size() > 0)
            {
              MyAreaActivity.adapter.notifyDataSetChanged();
            }
            else
            {
              MyAreaActivity.areaList.setVisibility(View.GONE);
              MyAreaActivity.noAreaText.setVisibility(View.VISIBLE);
            }

            error = new ErrorDialog(activity, activity.getText(R.string.delete_success_msg) + "", "");
            error.show();
            break;
        }

      }
    });

    // Cancel leaves storage and the screen lists untouched.
    TextView cancel = (TextView) findViewById(R.id.btn_cancel);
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
