/*
 * Opens the shared compass screen with a normal road map under the dial. It also replaces the base
 * screen's listener for the error dialog with one bound to this screen.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;

/**
 * Map mode: the compass over the map at the current position.
 */
public class MapCompassActivity extends BaseCompassActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("Map Compass");
        showMap(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    DialogInterface.OnClickListener errorDialogListener(CompassListener compassListener) {
        // The compass listener passed in is not used; the dialog's button is handled by a
        // MapCompassErrorDialogListener that holds this activity.
        return new MapCompassErrorDialogListener(this);
    }
}
