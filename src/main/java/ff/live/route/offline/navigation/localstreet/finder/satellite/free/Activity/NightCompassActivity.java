/*
 * Builds the base compass screen, then repaints it for night use. Backgrounds become black; the
 * title, heading, back icon and both dial images are tinted dark red; the back label is set to
 * black.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

/**
 * Night mode: the compass in dark red on black, which keeps the eyes used to the dark.
 */
public class NightCompassActivity extends BaseCompassActivity {

    /**
     * An RGB colour with only a red component, 139 of 255.
     */
    private static final int NIGHT_RED = Color.rgb(139, 0, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first, so the layout and the inherited text fields exist before they are repainted.
        super.onCreate(savedInstanceState);
        titleText.setText("Night Compass");
        findViewById(R.id.ly_compass_root).setBackgroundColor(Color.BLACK);
        findViewById(R.id.ly_header).setBackgroundColor(Color.BLACK);
        headingText.setBackgroundColor(Color.BLACK);
        headingText.setTextColor(NIGHT_RED);
        titleText.setTextColor(NIGHT_RED);
        ((ImageView) findViewById(R.id.ibtn_back)).setColorFilter(NIGHT_RED);
        ((TextView) findViewById(R.id.txt_back)).setTextColor(Color.BLACK);
        ((ImageView) findViewById(R.id.iv_dial)).setColorFilter(NIGHT_RED);
        ((ImageView) findViewById(R.id.iv_dial_portrait)).setColorFilter(NIGHT_RED);
    }
}
