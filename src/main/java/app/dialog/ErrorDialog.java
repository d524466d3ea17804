/*
 * Message dialog with one OK button that can't be cancelled by back press or an outside touch. OK
 * always closes it; when the action passed in is "update", it also clears MapsActivity.coords and
 * finishes the host activity.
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

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

public final class ErrorDialog extends Dialog
{

  Activity activity;
  String message = "",action="";

  public ErrorDialog(Activity activity, String message, String action)
  {
    super(activity);
    this.activity = activity;
    this.message = message;
    this.action = action;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    setContentView(R.layout.dialog_error);
    setCancelable(false);
    setCancelable(false);

    TextView msg = (TextView) findViewById(R.id.tv_msg);
    msg.setText(message + "");

    TextView ok = (TextView) findViewById(R.id.btn_ok);
    ok.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        dismiss();
        // Any other action, including the empty string used by the delete and save flows, only
        // closes the dialog; a null action would throw here.
        if (action.equals("update")) {
          MapsActivity.coords.clear();
          activity.finish();
        }
      }
    });

  }
}
