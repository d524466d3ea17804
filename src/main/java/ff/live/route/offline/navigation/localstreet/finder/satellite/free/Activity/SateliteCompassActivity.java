package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;

/**
 * Satellite mode: the compass over the satellite map at the current position. Its sensor listener
 * is the shared CompassListener, whose "no compass" dialog closes through CompassFinishListener.
 */
public class SateliteCompassActivity extends BaseCompassActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("Satellite Compass");
        // This is the same map set-up as map mode, only with satellite tiles. The base error
        // dialog handling is kept.
        showMap(GoogleMap.MAP_TYPE_SATELLITE);
    }
}
