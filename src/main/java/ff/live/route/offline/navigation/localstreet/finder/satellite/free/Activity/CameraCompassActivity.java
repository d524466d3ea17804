package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.os.Bundle;

/**
 * Camera mode: the compass over the back camera's picture.
 */
public class CameraCompassActivity extends BaseCompassActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("Camera Compass");
        // The camera preview is added only after super.onCreate has built the base screen and the
        // title is set.
        showCameraPreview();
    }
}
