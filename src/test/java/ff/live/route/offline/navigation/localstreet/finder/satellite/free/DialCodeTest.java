/*
 * Walks the dial-code lookup: from the compass hub's more-apps icon, through the number-locator
 * menu, to the ISD or STD search screen and a chosen tab. It then searches either by typing and
 * submitting or by tapping a filtered row. Each match is expected to start a result screen whose
 * text views are compared line by line, and returning from that screen is expected to reset the
 * search. The page view found once is the same one checked after the screen comes back.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.dialcode.ui.CountryIsdFragment;
import app.dialcode.ui.IsdCodeFragment;
import app.dialcode.ui.StdCodeFragment;
import app.dialcode.ui.StdCodeFragment2;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.CompassActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.ISDCodeResultActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.NumberLocatorActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.STDCodeResultActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SearchISDActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SearchSTDActivity;

/** ISD and STD code search, from the compass screen's more-apps icon. */
@RunWith(RobolectricTestRunner.class)
public class DialCodeTest {

    @Before
    public void setUp() {
        TestHost.device();
    }

    /** The search screen behind a tile of the number-locator menu, with the tab at the given index picked. */
    private static <T extends FragmentActivity> ActivityController<T> open(int tile, Class<T> type, int tab) {
        // A fresh hub on each call, built and resumed by setup().
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        compass.findViewById(R.id.iv_more_app).performClick();
        NumberLocatorActivity menu = next(compass, NumberLocatorActivity.class);
        menu.findViewById(tile).performClick();
        // The menu's intent is captured and checked, then used to build the search screen, so
        // whatever extras it carries reach that screen.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Lets the tab switch and its page settle before the page is looked up.
        TestHost.idle();
        return screen;
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type; if the screen has none, an
        // AssertionError names the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types the text and presses the keyboard's search key. */
    private static void search(SearchView searchView, String text) {
        // false only sets the text; the submit comes from the editor action below, as it would
        // from the keyboard.
        searchView.setQuery(text, false);
        // The platform's search field id is looked up by name in the system resources, since it is
        // not in the public android.R.id.
        TextView field = searchView.findViewById(Resources.getSystem().getIdentifier("search_src_text", "id", "android"));
        // IME_ACTION_SEARCH makes the SearchView submit the current query to its listener.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Types the text and taps the row at the position, after checking the row shows the label. */
    private static void tap(View page, String text, int position, String label) {
        ((SearchView) page.findViewById(R.id.search)).setQuery(text, false);
        // Lets the list refresh for the new text before its rows are read.
        TestHost.idle();
        ListView list = page.findViewById(R.id.listview);
        // getChildAt counts visible rows from the top, so while the list is unscrolled the
        // position is both the row checked and the item clicked.
        assertEquals(label, ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString());
        // Clicking runs the list's item listener, which is expected to start the result screen.
        shadowOf(list).performItemClick(position);
    }

    private static void assertResult(Activity from, Class<? extends Activity> type, String... lines) {
        Activity result = next(from, type);
        // ISD results show country then code; STD results show city, code, then country. The lines
        // must be given in that order.
        int[] ids = type == ISDCodeResultActivity.class ? new int[]{R.id.txt_country, R.id.txt_code}
                : new int[]{R.id.txt_city, R.id.txt_code, R.id.txt_country};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(lines[i], ((TextView) result.findViewById(ids[i])).getText().toString());
        }
    }

    /** Back from the result screen: the search is cleared and shows its hint again. */
    private static void assertResetOnReturn(ActivityController<?> screen, View page, String hint) {
        // Pausing, stopping, restarting and resuming plays out the trip to the result screen and
        // back.
        screen.pause().stop().restart().resume();
        TestHost.idle();
        SearchView searchView = page.findViewById(R.id.search);
        assertEquals("", searchView.getQuery().toString());
        assertEquals(hint, searchView.getQueryHint().toString());
        // The no-result message is hidden again as well.
        assertEquals(View.GONE, page.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void byCountryExactNameAndTappedRowOpenTheResult() {
        ActivityController<SearchISDActivity> screen = open(R.id.ly_isd_code, SearchISDActivity.class, 0);
        View page = page(screen.get(), CountryIsdFragment.class);
        // The lowercase "india" is expected to find "India", so the name match ignores case.
        search(page.findViewById(R.id.search), "india");
        assertResult(screen.get(), ISDCodeResultActivity.class, "Country : India", "Country Code : 91");
        assertResetOnReturn(screen, page, "Enter Country Name");

        // For "united", row 1 of the filtered list is United Kingdom.
        tap(page, "united", 1, "United Kingdom");
        assertResult(screen.get(), ISDCodeResultActivity.class, "Country : United Kingdom", "Country Code : 44");
    }

    @Test
    public void byIsdCodeExactCodeAndTappedRowOpenTheResult() {
        ActivityController<SearchISDActivity> screen = open(R.id.ly_isd_code, SearchISDActivity.class, 1);
        View page = page(screen.get(), IsdCodeFragment.class);
        search(page.findViewById(R.id.search), "91");
        assertResult(screen.get(), ISDCodeResultActivity.class, "Country : India", "Country Code : 91");
        assertResetOnReturn(screen, page, "Enter ISD Code");

        // Germany 49, Sudan 249, Turks and Caicos Islands 1649
        tap(page, "49", 1, "249");
        assertResult(screen.get(), ISDCodeResultActivity.class, "Country : Sudan", "Country Code : 249");
    }

    @Test
    public void byCityExactNameAndTappedRowOpenTheResult() {
        ActivityController<SearchSTDActivity> screen = open(R.id.ly_std_code, SearchSTDActivity.class, 0);
        View page = page(screen.get(), StdCodeFragment.class);
        search(page.findViewById(R.id.search), "delhi");
        assertResult(screen.get(), STDCodeResultActivity.class, "City : Delhi", "City Code : 011", "Country : India");
        assertResetOnReturn(screen, page, "Enter City Name");

        // For "mum", Navi Mumbai sits at row 1.
        tap(page, "mum", 1, "Navi Mumbai");
        assertResult(screen.get(), STDCodeResultActivity.class, "City : Navi Mumbai", "City Code : 022", "Country : India");
    }

    @Test
    public void byStdCodeExactCodeAndTappedRowOpenTheResult() {
        ActivityController<SearchSTDActivity> screen = open(R.id.ly_std_code, SearchSTDActivity.class, 1);
        View page = page(screen.get(), StdCodeFragment2.class);
        search(page.findViewById(R.id.search), "011");
        assertResult(screen.get(), STDCodeResultActivity.class, "City : Delhi", "City Code : 011", "Country : India");
        assertResetOnReturn(screen, page, "Enter STD Code");

        // Bangalore 080, Berhampur 0680, Fatehpur 05180, Panipat 0180
        tap(page, "080", 0, "080");
        // Row 0 for "080" is Bangalore's own code.
        assertResult(screen.get(), STDCodeResultActivity.class, "City : Bangalore", "City Code : 080", "Country : India");

        // The code is the full code with its trunk 0.
        search(page.findViewById(R.id.search), "11");
        // Nothing opens for a code without its trunk 0; a toast asks for a valid code instead.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertEquals("Please enter valid STD code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameWithNoMatchShowsNoResultAndOpensNothing() {
        // Only the name tab, index 0, of each search screen is checked.
        for (Object[] tab : new Object[][]{{R.id.ly_isd_code, SearchISDActivity.class, CountryIsdFragment.class},
                {R.id.ly_std_code, SearchSTDActivity.class, StdCodeFragment.class}}) {
            FragmentActivity screen = open((int) tab[0], (Class<FragmentActivity>) tab[1], 0).get();
            View page = page(screen, (Class<Fragment>) tab[2]);
            search(page.findViewById(R.id.search), "xyzq");
            // A search with no match shows the error view and hides the list.
            assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.listview).getVisibility());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /**
     * The platform SearchView never submits an empty field, so the empty-submit dialogs are reached
     * through the listener each tab registered on its SearchView.
     */
    @Test
    public void emptySubmitShowsEachTabsDialog() {
        // Each row gives the menu tile, search screen, tab index, page fragment, expected dialog
        // title and expected message. The city message ends with a space, which is matched
        // exactly.
        Object[][] tabs = {
                {R.id.ly_isd_code, SearchISDActivity.class, 0, CountryIsdFragment.class, "ISD Codes", "Please Enter Country Name"},
                {R.id.ly_isd_code, SearchISDActivity.class, 1, IsdCodeFragment.class, "ISD Codes", "Please enter ISD code"},
                {R.id.ly_std_code, SearchSTDActivity.class, 0, StdCodeFragment.class, "STD Codes", "Please Enter City Name "},
                {R.id.ly_std_code, SearchSTDActivity.class, 1, StdCodeFragment2.class, "STD Codes", "Please Enter STD Code"}};
        for (Object[] tab : tabs) {
            FragmentActivity screen = open((int) tab[0], (Class<FragmentActivity>) tab[1], (int) tab[2]).get();
            SearchView searchView = page(screen, (Class<Fragment>) tab[3]).findViewById(R.id.search);
            // Reads the SearchView's private listener field by reflection, using the platform's
            // own field name.
            SearchView.OnQueryTextListener listener = ReflectionHelpers.getField(searchView, "mOnQueryChangeListener");
            listener.onQueryTextSubmit("");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(tab[4], shadowOf(dialog).getTitle().toString());
            assertEquals(tab[5], shadowOf(dialog).getMessage().toString());
            // The empty submit only shows the dialog; no screen is started.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
