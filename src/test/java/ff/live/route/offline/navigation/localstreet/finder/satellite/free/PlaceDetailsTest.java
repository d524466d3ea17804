/*
 * Exercises the place details screen, the favourites kept in DatabaseHelper's preferences, and the
 * website screen. open() builds the details screen with the extras the nearby list sends, then
 * waits until no shown dialog is still up, so fields are filled, or left as "-", before any
 * assertion. setUp clears the preferences, so no favourite carries over from one test to the next.
 * Favourites are stored as a map from place type to a list of items, and the tests compare what
 * the screens do with what is stored. A last test round-trips an AddressGroup through an Intent
 * parcel.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import app.model.AdItem;
import app.model.AddressGroup;
import app.model.PlaceItem;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.PlaceDeatilsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.PlaceFavouriteActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.PlaceWebsiteActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;

/** Place details from the Places service, favourite places, the place's website. */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailsTest {

    @Before
    public void setUp() {
        TestHost.device();
        // Clearing the preferences empties the stored favourites. commit() writes at once, so the
        // clear is done before any screen opens.
        new DatabaseHelper(TestHost.app()).preferences.edit().clear().commit();
    }

    /** The details screen as the nearby-places list opens it, once the service has answered. */
    private static PlaceDeatilsActivity open(String placeId, String name, String type) {
        // lat and lng travel as strings. The same two values come back in the map marker, the maps
        // link and the stored favourite.
        Intent intent = new Intent(TestHost.app(), PlaceDeatilsActivity.class).putExtra("placeId", placeId)
                .putExtra("lat", "18.9269").putExtra("lng", "72.8327").putExtra("placeName", name)
                .putExtra("distance", "2.5 KM").putExtra("placeType", type);
        PlaceDeatilsActivity details = Robolectric.buildActivity(PlaceDeatilsActivity.class, intent).setup().get();
        // Checks every dialog shown so far, not only the latest, so any dialog left up holds the
        // wait.
        TestHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return details;
    }

    /** A finger's tap on the list's row at the given position. */
    private static void tap(ExpandableListView list, int position) {
        // Idle first so the list has laid out its rows and the child positions are current.
        TestHost.idle();
        // Children are indexed from the first visible row, so the adapter position is offset by
        // getFirstVisiblePosition(); with nothing scrolled the offset is 0.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The centre of the row in list coordinates; for example, a row with left 0 and width 480
        // gives x = 240.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up 50 ms later at the same point is a short tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper one second so the click the list handles after the up has run
        // before tap() returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A new helper reads the stored map, so the assertions see what was saved rather than what a
     * screen holds.
     */
    private static HashMap<String, ArrayList<AdItem>> stored() {
        return new DatabaseHelper(TestHost.app()).getFavourites();
    }

    @Test
    public void detailsAreFilledFromThePlacesServiceWithTheMarkerAtThePlace() {
        PlaceDeatilsActivity details = open("place_csmvs_museum", "Museum", "museum");
        // Address, phone and website come from the service's answer for the placeId. Distance is
        // copied from the intent extra.
        assertEquals("159-161, Mahatma Gandhi Road, Kala Ghoda, Fort, Mumbai, Maharashtra 400023, India", details.addressText.getText().toString());
        assertEquals("+91 22 2284 4484", details.phoneText.getText().toString());
        assertEquals(TestHost.serverUrl() + "site/place_csmvs_museum", details.urlText.getText().toString());
        assertEquals("2.5 KM", details.distanceText.getText().toString());
        // A float rating, compared within 0.01.
        assertEquals(4.7f, details.ratingBar.getRating(), 0.01f);
        assertEquals(2, details.reviewsList.getAdapter().getItemCount());
        assertEquals("Priya Nair", details.reviews.get(0).authorName);
        assertEquals(View.VISIBLE, details.reviewsTitleText.getVisibility());

        // The one-element array lets the lambda hand the map out; idle() gives getMapAsync time to
        // deliver it before it is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestHost.idle();
        // The marker sits at the lat and lng extras and is titled with the placeName extra.
        assertEquals(new LatLng(18.9269, 72.8327), map[0].markers.get(0).getPosition());
        assertEquals("Museum", map[0].markers.get(0).getTitle());
    }

    @Test
    public void missingPhoneAndWebsiteShowDashAndTheirButtonsDoNothing() {
        PlaceDeatilsActivity details = open("place_india_gate", "India Gate", "monument");
        assertEquals("Rajpath, India Gate, New Delhi, Delhi 110001, India", details.addressText.getText().toString());
        assertEquals("-", details.phoneText.getText().toString());
        assertEquals("-", details.urlText.getText().toString());

        details.findViewById(R.id.img_placeurl).performClick();
        details.findViewById(R.id.img_placecall).performClick();
        // Confirms the latest dialog the two clicks raised; even after that, no activity has been
        // started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void loadingDialogClosesWhenThePlaceIsUnknownOrTheRequestFails() {
        // open() waits until no dialog is showing: it times out if one stays up.
        PlaceDeatilsActivity details = open("place_nowhere", "Nowhere", "museum");
        // An unknown placeId leaves all three fields at "-".
        assertEquals("-", details.addressText.getText().toString());
        assertEquals("-", details.phoneText.getText().toString());
        assertEquals("-", details.urlText.getText().toString());

        // A request the server cannot answer (its path is "/missing/"): 404.
        AppConfig.mapsApi = TestHost.serverUrl() + "missing/?";
        // The museum, which fills in the other tests, now keeps "-", so a failed request also
        // closes the loading dialog.
        assertEquals("-", open("place_csmvs_museum", "Museum", "museum").addressText.getText().toString());
    }

    @Test
    public void callAsksThenDialsAndMapAndDirectionsHandThePlaceToGoogleMaps() {
        // A name with spaces, & and # shows whether the maps links encode it.
        PlaceDeatilsActivity details = open("place_csmvs_museum", "Museum & Gallery #2", "museum");
        details.findViewById(R.id.img_placecall).performClick();
        // The call click alone starts nothing; it only raises the confirmation.
        assertNull(shadowOf(details).getNextStartedActivity());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call Confirmation", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI's scheme-specific part is the phone text exactly as shown, spaces included.
        assertEquals("+91 22 2284 4484", dial.getData().getSchemeSpecificPart());

        details.findViewById(R.id.img_placemap).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        // Encoded, so the whole name reaches Maps.
        assertEquals("http://maps.google.co.in/maps?q=loc:18.9269,72.8327(Museum%20%26%20Gallery%20%232)", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());

        details.findViewById(R.id.img_direction).performClick();
        Intent directions = shadowOf(details).getNextStartedActivity();
        // Directions carry only the encoded name as the destination, with no coordinates.
        assertEquals("http://maps.google.com/maps?daddr=Museum%20%26%20Gallery%20%232", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
    }

    @Test
    public void websiteScreenLoadsThePlacesPage() {
        PlaceDeatilsActivity details = open("place_csmvs_museum", "Museum", "museum");
        details.findViewById(R.id.img_placeurl).performClick();
        PlaceWebsiteActivity website = next(details, PlaceWebsiteActivity.class);
        WebView page = website.findViewById(R.id.web_place);
        // The web view loads the same URL the details screen shows in urlText.
        assertEquals(TestHost.serverUrl() + "site/place_csmvs_museum", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void heartAddsThenRemovesThePlaceKeepingTheOthers() {
        // Lalbagh is saved first under "park", so Marina Beach becomes index 1 of that list.
        open("place_lalbagh", "Lalbagh", "park").findViewById(R.id.img_placefav).performClick();
        PlaceDeatilsActivity details = open("place_marina_beach", "Marina Beach", "park");
        details.findViewById(R.id.img_placefav).performClick();
        ArrayList<AdItem> parks = stored().get("park");
        assertEquals(2, parks.size());
        // The stored AdItem reuses its fields: fullImage holds the place id, appLink the name,
        // fullThumbImage and name the lat and lng, and packageName the distance.
        AdItem added = parks.get(1);
        assertEquals("place_marina_beach", added.fullImage);
        assertEquals("Marina Beach", added.appLink);
        assertEquals("18.9269", added.fullThumbImage);
        assertEquals("72.8327", added.name);
        assertEquals("2.5 KM", added.packageName);

        // The index of the place just added, not of the first one, is the one removed.
        details.findViewById(R.id.img_placefav).performClick();
        // Read again after the second click: only Lalbagh is left, at index 0.
        parks = stored().get("park");
        assertEquals(1, parks.size());
        assertEquals("place_lalbagh", parks.get(0).fullImage);
    }

    @Test
    public void favouritesListOpensDetailsAndNoLongerShowsAPlaceRemovedThere() {
        // Two favourites of different types give two groups: park and museum.
        open("place_lalbagh", "Lalbagh", "park").findViewById(R.id.img_placefav).performClick();
        PlaceDeatilsActivity first = open("place_csmvs_museum", "Museum", "museum");
        first.findViewById(R.id.img_placefav).performClick();

        first.findViewById(R.id.iv_more_app).performClick();
        Intent open = shadowOf(first).getNextStartedActivity();
        assertEquals(PlaceFavouriteActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PlaceFavouriteActivity> favourites = Robolectric.buildActivity(PlaceFavouriteActivity.class, open).setup();
        ExpandableListView list = favourites.get().findViewById(R.id.lv_expandable);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Group order follows the screen's categories list. While the groups before it are
        // collapsed, the museum group's row is its index there. The first tap expands it, and its
        // first child then sits at the next row, group + 1.
        int group = favourites.get().categories.indexOf("museum");
        tap(list, group);
        tap(list, group + 1);
        PlaceDeatilsActivity details = next(favourites.get(), PlaceDeatilsActivity.class);
        // Waits for the service's answer to replace the "-" in the address.
        TestHost.waitFor(() -> !details.addressText.getText().toString().equals("-"));
        assertEquals(TestHost.serverUrl() + "site/place_csmvs_museum", details.urlText.getText().toString());

        details.findViewById(R.id.img_placefav).performClick();
        details.finish();
        // The favourites list is expected to refresh after this pause and resume, once the removal
        // on the finished details screen is stored.
        favourites.pause().resume();
        // With its last place removed, the museum key is gone from the map rather than kept as an
        // empty list.
        assertFalse(stored().containsKey("museum"));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("park", list.getExpandableListAdapter().getGroup(0));
    }

    @Test
    public void aGroupOfPlacesGoesIntoAnIntent() {
        AddressGroup group = new AddressGroup();
        PlaceItem place = new PlaceItem();
        place.title = "India Gate";
        group.items.add(place);
        Parcel parcel = Parcel.obtain();
        // Goes through Intent's own parcel writing and Intent.CREATOR, and comes back out as a
        // Serializable extra, so AddressGroup and the PlaceItem inside it must serialize.
        new Intent().putExtra("group", group).writeToParcel(parcel, 0);
        // Rewinds so reading starts where writing began.
        parcel.setDataPosition(0);
        assertEquals("India Gate", ((AddressGroup) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("group")).items.get(0).title);
    }
}
