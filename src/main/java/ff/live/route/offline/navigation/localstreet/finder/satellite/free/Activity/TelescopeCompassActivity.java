package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.os.Bundle;
import android.view.View;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

/**
 * Telescope mode: the compass over the camera picture with a cross-hair to aim with.
 */
public class TelescopeCompassActivity extends BaseCompassActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("Telescope Compass");
        // The preview comes first, and the cross-hair is then shown over the camera picture.
        showCameraPreview();
        // The cross-hair marks what the heading points at.
        findViewById(R.id.fl_crosshair).setVisibility(View.VISIBLE);
    }
}
