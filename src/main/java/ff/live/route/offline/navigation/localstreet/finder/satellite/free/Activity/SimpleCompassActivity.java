/*
 * Shows the base compass screen with only its title changed, and adds no map, camera picture or
 * recolouring.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.os.Bundle;

/**
 * Standard mode: the plain compass.
 */
public class SimpleCompassActivity extends BaseCompassActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("Standard Compass");
    }
}
