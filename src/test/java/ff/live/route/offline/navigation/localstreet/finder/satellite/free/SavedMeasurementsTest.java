/*
 * Tests saving, listing, editing and deleting measured distances and areas, starting from the
 * AreaMeasurementActivity hub. measureAndSave() opens a MapsActivity from a tile, taps the points,
 * reads the shown result and saves it under a name. openList() opens a saved list and keeps its
 * controller, so editSecondRow() can stop and restart the list around a map edit. The tests read
 * the store directly through DatabaseHelper under "my_distance" and "my_area", and read rows
 * through the list screens' static RecyclerViews. Static state outlives each test, so setUp clears
 * MapsActivity.coords first.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.MeasureTest.A;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.MeasureTest.B;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.MeasureTest.C;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.MeasureTest.D;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.MeasureTest.dialogText;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.MeasureTest.pickUnit;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.MeasureTest.result;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.MeasureTest.tap;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.idle;
import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.RouteDraft;
import app.model.RouteInfo;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.AreaMeasurementActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MapsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MyAreaActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.MyDistanceActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppState;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.DatabaseHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.HomePageActivity;

@RunWith(RobolectricTestRunner.class)
public class SavedMeasurementsTest {
    /**
     * Built per test after the coordinates are cleared; every tile tap and list opening starts
     * here.
     */
    AreaMeasurementActivity hub;
    DatabaseHelper store;
    /**
     * The point editSecondRow() adds, so an edited shape's stored points end with it.
     */
    static final LatLng E = new LatLng(28.6100, 77.2350);

    @Before
    public void setUp() {
        TestHost.device();
        // coords is static and outlives each test; clearing it before the hub is built keeps
        // earlier points out of a new measurement.
        MapsActivity.coords.clear();
        hub = Robolectric.buildActivity(AreaMeasurementActivity.class).setup().get();
        store = new DatabaseHelper(hub);
    }

    /** Measures the points on a new map from the given tile and saves them under the name; gives the shown result. */
    String measureAndSave(int tile, String name, LatLng... points) {
        hub.findViewById(tile).performClick();
        MapsActivity maps = next(hub, MapsActivity.class);
        idle();
        tap(points);
        // Read before saving, so the returned text is what the screen showed for these points.
        String shown = result();
        // Save opens a dialog whose name field is filled and confirmed; the back icon then closes
        // the map.
        maps.findViewById(R.id.iv_save).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        maps.findViewById(R.id.iv_back).performClick();
        return shown;
    }

    /** Opens a saved list from its tile, kept as a controller to bring it back later. */
    <T extends Activity> ActivityController<T> openList(int tile, Class<T> type) {
        hub.findViewById(tile).performClick();
        // Checks that the hub started the expected screen, then builds that screen from the same
        // intent so its extras arrive. The returned controller lets tests pause, stop and restart
        // it.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> list = Robolectric.buildActivity(type, intent).setup();
        idle();
        return list;
    }

    /**
     * Walks the laid-out child views rather than the adapter, so only rows on screen count, each
     * as name and result joined with " | ", top first.
     */
    static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " | " + ((TextView) row.findViewById(R.id.tv_result)).getText());
        }
        return texts;
    }

    @Test
    public void twoSavedDistancesAreListedNewestFirst() {
        String walk = measureAndSave(R.id.ly_distance, "Walk", A, B);
        String run = measureAndSave(R.id.ly_distance, "Run", A, D);
        // The message is the result, so a failure shows it; the second route must give a different
        // distance from the first.
        assertTrue(run, run.startsWith("Distance : ") && !run.equals(walk));
        openList(R.id.ly_my_distance, MyDistanceActivity.class);
        // Newest first: Run was saved last, so it heads the list.
        assertEquals(Arrays.asList("Run | " + run, "Walk | " + walk), rows(MyDistanceActivity.distanceList));
    }

    /** Opens the second row of a list on the map, picks a unit, adds a point and saves it back. */
    String editSecondRow(ActivityController<? extends Activity> list, RecyclerView rows, String unit, List<LatLng> before) {
        // Row 1 is the older entry; its tap starts a MapsActivity, which is built here from that
        // intent.
        rows.getChildAt(1).performClick();
        ActivityController<MapsActivity> map = Robolectric.buildActivity(MapsActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        // The list is paused and stopped as it would be when the map covers it, so restarting it
        // later mirrors coming back.
        list.pause().stop();
        idle();
        // The map must open holding exactly the saved shape's points, given by the caller as
        // before.
        assertEquals(before, MapsActivity.coords);
        map.recreate(); // turned: the saved shape is not added a second time
        idle();
        assertEquals(before, MapsActivity.coords);
        MapsActivity maps = map.get();
        maps.findViewById(R.id.iv_save).performClick();
        // Saving before any change only reports that nothing changed; after a unit pick and the
        // added point, the save updates.
        assertEquals("Nothing has changed to update", dialogText(R.id.tv_msg));
        pickUnit(maps, unit);
        tap(E);
        String shown = result();
        maps.findViewById(R.id.iv_save).performClick();
        assertEquals("Updated successfully", dialogText(R.id.tv_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // OK on the update dialog finishes the map; the list is then restarted in lifecycle order
        // and idled so it shows the edit.
        assertTrue(maps.isFinishing());
        list.restart().start().resume();
        idle();
        return shown;
    }

    @Test
    public void anEditedDistanceIsSavedBackInPlace() {
        measureAndSave(R.id.ly_distance, "Walk", A, B);
        measureAndSave(R.id.ly_distance, "Run", A, D);
        ActivityController<MyDistanceActivity> list = openList(R.id.ly_my_distance, MyDistanceActivity.class);
        // Row 1 is Walk, saved first from A and B; after picking Mile and adding E, its result
        // ends with " mi".
        String shown = editSecondRow(list, MyDistanceActivity.distanceList, "Mile", Arrays.asList(A, B));
        assertTrue(shown, shown.startsWith("Distance : ") && shown.endsWith(" mi"));

        List<RouteDraft> distances = store.getDistances("my_distance");
        // Saved in place: Walk keeps its second position rather than moving to the top. summary
        // holds the unit name, detail the shown text, and points gain E at the end.
        assertEquals(Arrays.asList("Run", "Walk"), Arrays.asList(distances.get(0).label, distances.get(1).label));
        assertEquals("Mile", distances.get(1).summary);
        assertEquals(shown, distances.get(1).detail);
        assertEquals(Arrays.asList(A, B, E), distances.get(1).points);
        assertEquals("Walk | " + shown, rows(MyDistanceActivity.distanceList).get(1));
    }

    @Test
    public void anEditedAreaIsSavedBackInPlace() {
        measureAndSave(R.id.ly_area, "Field", A, B, C);
        measureAndSave(R.id.ly_area, "Park", A, B, D);
        ActivityController<MyAreaActivity> list = openList(R.id.ly_my_area, MyAreaActivity.class);
        // The same for areas: row 1 is Field, its result in acres ends with " ac", and its points
        // become A, B, C, E.
        String shown = editSecondRow(list, MyAreaActivity.areaList, "Acre", Arrays.asList(A, B, C));
        assertTrue(shown, shown.startsWith("Area : ") && shown.endsWith(" ac"));

        List<RouteInfo> areas = store.getAreas("my_area");
        assertEquals(Arrays.asList("Park", "Field"), Arrays.asList(areas.get(0).label, areas.get(1).label));
        assertEquals("Acre", areas.get(1).summary);
        assertEquals(shown, areas.get(1).detail);
        assertEquals(Arrays.asList(A, B, C, E), areas.get(1).points);
        assertEquals("Field | " + shown, rows(MyAreaActivity.areaList).get(1));

        // Deleting that edited, last row and coming back from Share leaves the list as it is.
        MyAreaActivity.areaList.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Sharing takes the list out of the front; pausing, stopping and restarting it then must
        // keep only Park, in one row.
        assertSharesTheApp(list.get());
        list.pause().stop().restart().start().resume();
        idle();
        assertEquals(Arrays.asList("Park"), Arrays.asList(store.getAreas("my_area").get(0).label));
        assertEquals(1, MyAreaActivity.areaList.getChildCount());
    }

    /**
     * Builds an area without the map, with a fixed detail "Area : 1.0 m²" and its own fresh list
     * of three points.
     */
    static RouteInfo area(String label) {
        RouteInfo area = new RouteInfo();
        area.label = label;
        area.detail = "Area : 1.0 m\u00B2";
        area.points = new ArrayList<>(Arrays.asList(A, B, C));
        return area;
    }

    @Test
    public void deletingTheSecondOfTwoThenTheLastLeavesTheEmptyText() {
        // Saved straight into the store in list order, so Park is row 0 and Field is row 1.
        store.saveAreas("my_area", new ArrayList<>(Arrays.asList(area("Park"), area("Field"))));
        openList(R.id.ly_my_area, MyAreaActivity.class);
        MyAreaActivity.areaList.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals("Delete this area?", dialogText(R.id.tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // A second dialog reports the deletion, read from tv_msg rather than the question's
        // tv_message.
        assertEquals("Deleted successfully", dialogText(R.id.tv_msg));
        idle();
        assertEquals(Arrays.asList("Park"), Arrays.asList(store.getAreas("my_area").get(0).label));
        assertEquals(1, store.getAreas("my_area").size());
        assertEquals(Arrays.asList("Park | Area : 1.0 m\u00B2"), rows(MyAreaActivity.areaList));

        // Deleting the last remaining row hides the list and shows the empty text instead.
        MyAreaActivity.areaList.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertEquals(0, store.getAreas("my_area").size());
        assertEquals(View.GONE, MyAreaActivity.areaList.getVisibility());
        assertEquals(View.VISIBLE, MyAreaActivity.noAreaText.getVisibility());

        // The same for a saved distance, through its own list.
        RouteDraft walk = new RouteDraft();
        // Only the label is set; the other fields keep their defaults.
        walk.label = "Walk";
        store.saveDistances("my_distance", new ArrayList<>(Arrays.asList(walk)));
        openList(R.id.ly_my_distance, MyDistanceActivity.class);
        MyDistanceActivity.distanceList.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals("Delete this distance?", dialogText(R.id.tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertEquals(0, store.getDistances("my_distance").size());
        assertEquals(View.GONE, MyDistanceActivity.distanceList.getVisibility());
        assertEquals(View.VISIBLE, MyDistanceActivity.noDistanceText.getVisibility());
    }

    @Test
    public void withNothingSavedBothListsShowTheEmptyText() {
        ActivityController<MyDistanceActivity> distances = openList(R.id.ly_my_distance, MyDistanceActivity.class);
        assertEquals(View.GONE, MyDistanceActivity.distanceList.getVisibility());
        assertEquals(View.VISIBLE, MyDistanceActivity.noDistanceText.getVisibility());
        ActivityController<MyAreaActivity> areas = openList(R.id.ly_my_area, MyAreaActivity.class);
        assertEquals(View.GONE, MyAreaActivity.areaList.getVisibility());
        assertEquals(View.VISIBLE, MyAreaActivity.noAreaText.getVisibility());

        // Another screen saves one and says so: back in front, each list shows it, and hides
        // again once the store is empty.
        store.saveDistances("my_distance", new ArrayList<>(Arrays.asList(new RouteDraft())));
        // Flags the change as another screen would after saving; pausing and resuming the list
        // then shows the new row and hides the empty text.
        AppState.distanceUpdated = true;
        distances.pause().resume();
        assertEquals(View.VISIBLE, MyDistanceActivity.distanceList.getVisibility());
        assertEquals(View.GONE, MyDistanceActivity.noDistanceText.getVisibility());
        // Two rounds: size 1 saves one area and expects the list shown, and size 0 saves an empty
        // list and expects the empty text. Each round sets selectedIndex and areaUpdated before
        // resuming.
        for (int size : new int[]{1, 0}) {
            store.saveAreas("my_area", size == 1 ? new ArrayList<>(Arrays.asList(area("Park"))) : new ArrayList<>());
            AppState.selectedIndex = 0;
            AppState.areaUpdated = true;
            areas.pause().resume();
            assertEquals(size == 1 ? View.VISIBLE : View.GONE, MyAreaActivity.areaList.getVisibility());
            assertEquals(size == 1 ? View.GONE : View.VISIBLE, MyAreaActivity.noAreaText.getVisibility());
        }
    }

    /**
     * Share starts an intent wrapping an ACTION_SEND in EXTRA_INTENT, whose text is the Play Store
     * link built from the package name.
     */
    static void assertSharesTheApp(Activity list) {
        list.findViewById(R.id.img_share_app).performClick();
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + list.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSharesTheAppAndMoreAppsOpensTheHomePage() {
        assertSharesTheApp(openList(R.id.ly_my_area, MyAreaActivity.class).get());
        MyDistanceActivity distances = openList(R.id.ly_my_distance, MyDistanceActivity.class).get();
        assertSharesTheApp(distances);
        // The more-apps icon on the distance list starts HomePageActivity.
        distances.findViewById(R.id.iv_moreapps).performClick();
        next(distances, HomePageActivity.class);
    }
}
