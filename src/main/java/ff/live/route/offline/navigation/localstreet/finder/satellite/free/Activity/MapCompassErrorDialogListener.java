/*
 * Dialog button listener that dismisses the dialog and then finishes the MapCompassActivity passed
 * in, closing that screen once the user acknowledges.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.DialogInterface;

final class MapCompassErrorDialogListener implements DialogInterface.OnClickListener {

    final MapCompassActivity activity;

    MapCompassErrorDialogListener(MapCompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.finish();
    }
}
