/*
 * Dialog shown after a measurement is saved, offering to reset the map screen. Confirm works on
 * the static fields of MapsActivity. It hides the result text, clears every overlay from the map,
 * dims the save and edit buttons and empties the shared coordinate list. It then places one marker
 * at AppState.latitude/longitude and moves the camera there. Cancel only closes the dialog,
 * leaving the drawn measurement in place.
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;

public final class SaveConfirmDialog extends Dialog
{
  Activity activity;
  String message = "";

  public SaveConfirmDialog(Activity activity, String message)
  {
    super(activity);
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    setContentView(R.layout.dialog_save_layout);
    setCancelable(false);
    setCancelable(false);

    TextView title = (TextView) findViewById(R.id.txt_title);
    title.setText(message + "");

    TextView confirm = (TextView) findViewById(R.id.btn_confirm);
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // MapsActivity's statics must be set up by the time this runs. If any step throws, the
        // trace is printed, and since dismiss is the last step, the dialog stays open with the map
        // partly reset.
        try {
          MapsActivity.resultText.setVisibility(View.GONE);
          MapsActivity.googleMap.clear();
          MapsActivity.saveButton.setAlpha(0.5f);
          MapsActivity.editButton.setAlpha(0.5f);
          MapsActivity.coords.clear();
          LatLng latlng = new LatLng(AppState.latitude, AppState.longitude);
          MarkerOptions marker = new MarkerOptions().position(latlng);
          marker.snippet("");
          marker.title("");
          marker.draggable(false);
          // The marker uses the bitmap from AppState.getMarkerBitmap rather than the default pin,
          // with an empty title and snippet and no dragging.
          marker.icon(BitmapDescriptorFactory.fromBitmap(AppState.getMarkerBitmap(activity)));
          MapsActivity.googleMap.addMarker(marker);

          MapsActivity.googleMap.moveCamera(
                  CameraUpdateFactory.newLatLng(latlng));
          dismiss();

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    TextView cancel = (TextView) findViewById(R.id.btn_cancel);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }
}
