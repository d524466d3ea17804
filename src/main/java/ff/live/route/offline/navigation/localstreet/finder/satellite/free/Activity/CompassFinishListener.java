/*
 * Dialog button handler that dismisses the clicked dialog and then finishes the activity held by
 * the compass listener it was built with, closing that screen.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.DialogInterface;

final class CompassFinishListener implements DialogInterface.OnClickListener {
    final BaseCompassActivity.CompassListener compassListener;

    CompassFinishListener(BaseCompassActivity.CompassListener compassListener) {
        this.compassListener = compassListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.compassListener.activity.finish();
    }
}
