/*
 * Drives the number lookup and DND check screens under Robolectric. Each test starts at the
 * compass screen, clicks through the more-apps menu to a tile, types a number and takes the result
 * screen the search starts. A shadowed Geocoder answers only for the Mumbai coordinates, so the
 * place line and the maps link can be compared exactly. The tests cover the filled result fields,
 * the not-found layout, the DND fields for three kinds of number, and the empty and short number
 * checks that both entry screens share.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;


import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CheckDNDActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.DNDResultActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.NumberLocatorActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SearchNumberActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SearchNumberResultActivity;

/** Number lookup and DND check, from the compass screen's more-apps icon. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumberLookupTest.CircleGeocoder.class)
public class NumberLookupTest {

    /**
     * The Geocoder knows one place, at the coordinates the lookup gives for the Mumbai circle.
     * (ShadowGeocoder keeps its answer per instance, so it can't reach the one the app makes.)
     */
    @Implements(Geocoder.class)
    public static class CircleGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // The doubles are compared exactly, so only these literal coordinates match. Any other
            // pair gets an empty list rather than null, and the max argument is ignored.
            if (lat != 19.076 || lng != 72.8777) {
                return Collections.emptyList();
            }
            // Locality, admin area and country are the three parts the first test expects joined
            // by commas: "Mumbai, Maharashtra, India".
            Address address = new Address(Locale.US);
            address.setLocality("Mumbai");
            address.setAdminArea("Maharashtra");
            address.setCountryName("India");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        TestHost.device();
    }

    /**
     * Builds a new compass screen on each call, so two tiles in one test come from separate
     * compass and menu screens. The id is the tile's view on the menu screen, and type names the
     * screen that tile is expected to start.
     */
    private static <T extends Activity> T tile(int id, Class<T> type) {
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        compass.findViewById(R.id.iv_more_app).performClick();
        NumberLocatorActivity menu = next(compass, NumberLocatorActivity.class);
        menu.findViewById(id).performClick();
        return next(menu, type);
    }

    /**
     * The cast needs the id to be a TextView or a subclass of it; any other view throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the latest dialog, the one up while the lookup runs, stops showing, so the
     * screen handed back already holds the answer. getLatestDialog() is dereferenced without a
     * null check, so the result screen must have shown a dialog.
     */
    private static <T extends Activity> T lookup(Activity from, String number, Class<T> result) {
        ((EditText) from.findViewById(R.id.et_number)).setText(number);
        from.findViewById(R.id.ly_search).performClick();
        T screen = next(from, result);
        TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void knownSeriesShowsOperatorCircleAndPlaceAndShowLocationOpensMaps() {
        SearchNumberActivity search = tile(R.id.ly_search_number, SearchNumberActivity.class);
        SearchNumberResultActivity result = lookup(search, "9820012345", SearchNumberResultActivity.class);

        // The ten typed digits come back with +91 in front. The circle text is expected with a
        // trailing space.
        assertEquals("+919820012345", text(result, R.id.txt_number));
        assertEquals("Vodafone", text(result, R.id.txt_company));
        assertEquals("Mumbai ", text(result, R.id.txt_telecome_circle));
        // This line appears only if the lookup passes 19.076, 72.8777 to the Geocoder, because the
        // shadow matches nothing else.
        assertEquals("Mumbai, Maharashtra, India", text(result, R.id.txt_location));
        assertEquals(View.GONE, result.findViewById(R.id.ly_data_not_found).getVisibility());

        result.findViewById(R.id.ly_show_location).performClick();
        Intent maps = shadowOf(result).getNextStartedActivity();
        // The query carries the same coordinates, and the intent names the Maps package
        // explicitly.
        assertEquals("https://www.google.com/maps/search/?api=1&map_action=map&query=19.076,72.8777", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());

        // Leaving while the lookup runs takes its dialog down and cancels it, so no answer fills the gone screen.
        search.findViewById(R.id.ly_search).performClick();
        // The second result screen is only created, not started or resumed, so its lookup dialog
        // is still up when destroy() runs.
        ActivityController<SearchNumberResultActivity> left = Robolectric.buildActivity(SearchNumberResultActivity.class,
                shadowOf(search).getNextStartedActivity()).create();
        Dialog searching = ShadowDialog.getLatestDialog();
        left.destroy();
        assertFalse(searching.isShowing());
        // On the destroyed screen the not-found layout is expected to become visible, with no
        // fields filled.
        TestHost.waitFor(() -> left.get().findViewById(R.id.ly_data_not_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unknownSeriesShowsTheNotFoundLayout() {
        SearchNumberActivity search = tile(R.id.ly_search_number, SearchNumberActivity.class);
        // Ten digits, so it passes the length check and reaches the lookup, which finds no
        // matching series.
        SearchNumberResultActivity result = lookup(search, "5555555555", SearchNumberResultActivity.class);

        assertEquals(View.VISIBLE, result.findViewById(R.id.ly_data_not_found).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ly_data_found).getVisibility());
        result.findViewById(R.id.ly_show_location).performClick();
        // With no place found, show-location raises a toast instead of starting Maps.
        assertEquals("Sorry coudn't find location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dndResultShowsRegisteredUnregisteredAndRefusedNumbers() {
        CheckDNDActivity check = tile(R.id.ly_check_dnd, CheckDNDActivity.class);
        // {number, status, preference, date, circle, operator}
        String[][] cases = {
                {"9810012345", "Registered", "Fully Blocked", "2015-03-12", "Delhi (DL)", "Airtel"},
                {"9811022222", "Not Registered", "Not Found", "Not Found", "Delhi (DL)", "Vodafone"},
                {"1234567890", "error 2", "Not Found", "Not Found", "Not Found", "Not Found"}};
        // The same check screen serves all three numbers. lookup() waits for each dialog to close
        // before the next number is typed and searched. The last row gives "error 2" and "Not
        // Found" everywhere else.
        for (String[] c : cases) {
            DNDResultActivity result = lookup(check, c[0], DNDResultActivity.class);
            assertEquals("+91" + c[0], text(result, R.id.txt_number));
            assertEquals(c[1], text(result, R.id.txt_register));
            assertEquals(c[2], text(result, R.id.txt_status));
            assertEquals(c[3], text(result, R.id.txt_date));
            assertEquals(c[4], text(result, R.id.txt_telecome_circle));
            assertEquals(c[5], text(result, R.id.txt_company));
        }
    }

    @Test
    public void emptyNumberToastsAndOtherLengthShowsTheDialogOnBothScreens() {
        // tile() is called once per screen, so each screen comes from its own compass and menu
        // screens.
        Activity[] screens = {tile(R.id.ly_search_number, SearchNumberActivity.class),
                tile(R.id.ly_check_dnd, CheckDNDActivity.class)};
        for (Activity screen : screens) {
            EditText field = screen.findViewById(R.id.et_number);
            // The reset makes the toast read below the one this click raised, not one left by the
            // previous screen.
            ShadowToast.reset();
            screen.findViewById(R.id.ly_search).performClick();
            assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());

            // The keyboard's search action runs the same checks.
            field.setText("981001234");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Search Number", shadowOf(dialog).getTitle().toString());
            assertEquals("Please enter 10 digit", shadowOf(dialog).getMessage().toString());
            // The queue of started intents is empty, so neither the empty click nor the short
            // search started a screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
            // Dismissed so the next screen's assertions read the dialog that screen shows.
            dialog.dismiss();
        }
    }
}
