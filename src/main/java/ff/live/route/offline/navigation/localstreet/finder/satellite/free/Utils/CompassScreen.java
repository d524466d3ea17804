/*
 * Inflates the compass_screen layout into itself as the switcher's children, and reports the ids
 * of the lying and portrait views and a vertical rotation centre for callers.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

public class CompassScreen extends BaseViewSwitcher {
    public CompassScreen(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ((LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.compass_screen, this, true);
    }

    public int getLyingViewId() {
        return R.id.compass_screen_lying;
    }

    public int getPortraitViewId() {
        return R.id.compass_screen_portrait;
    }

    /**
     * Half the current height, e.g. a view 800 px tall gives 400.0; before layout getHeight is 0,
     * so this returns 0.
     */
    public float getRotationCenterY() {
        return ((float) getHeight()) / 2.0f;
    }

}
