/*
 * Tests the route history and favourites screens as a user reaches them from the route finder.
 * Each test empties the stored history, builds a fresh RouteFindActivity and runs searches through
 * search(). It then opens history or favourites and checks rows, hearts, confirmation dialogs and
 * the Maps intent a row starts. Shown rows are checked against the store through
 * storedFavourites(). search() must come first, since it drains the intents its searches start.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.db.HistoryDatabaseHelper;
import app.model.RouteHistoryEntry;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.HistoryActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.RouteFavouriteActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.RouteFindActivity;

/** The route history and the favourite routes. */
@RunWith(RobolectricTestRunner.class)
public class RouteHistoryTest {
    private RouteFindActivity find;

    @Before
    public void setUp() {
        TestHost.device();
        // Cleared before the finder is built so entries from earlier tests never show; every exact
        // row list asserted below relies on this.
        new HistoryDatabaseHelper(TestHost.app()).clearRouteHistory();
        find = Robolectric.buildActivity(RouteFindActivity.class).setup().get();
    }

    /** Searches each source/destination pair in turn, as the user does on the route finder. */
    private void search(String... pairs) {
        // Takes the arguments two at a time, source then destination: with four names i takes 0
        // and 2, so two searches run. An odd count fails at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            ((EditText) find.findViewById(R.id.txt_select_source)).setText(pairs[i]);
            ((EditText) find.findViewById(R.id.txt_destination_source)).setText(pairs[i + 1]);
            find.findViewById(R.id.btn_find_route).performClick();
        }
        // Empties the queue of started activities, so the next one read by the open helpers or
        // assertMaps was started after this point.
        while (shadowOf(find).getNextStartedActivity() != null) {
        }
    }

    /**
     * Each call builds a new HistoryActivity, so a second call shows what the screen reads when it
     * is opened again.
     */
    private HistoryActivity openHistory() {
        find.findViewById(R.id.ic_history).performClick();
        HistoryActivity history = next(find, HistoryActivity.class);
        TestHost.idle();
        return history;
    }

    /** Marks every history row as favourite with its heart and opens the favourites. */
    private RouteFavouriteActivity openFavourites() {
        HistoryActivity history = openHistory();
        // Every stored route gets its heart tapped, with an idle after each tap so the change
        // settles before the next row is reached.
        for (int i = 0; i < history.historyItems.size(); i++) {
            row(history.historyList, i).findViewById(R.id.img_fav).performClick();
            TestHost.idle();
        }
        history.findViewById(R.id.ic_favourite).performClick();
        RouteFavouriteActivity favourites = next(history, RouteFavouriteActivity.class);
        TestHost.idle();
        return favourites;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, which makes
     * this throw a NullPointerException; callers idle the screen first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each shown row as "source > destination", top first. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) row(list, i).findViewById(R.id.txt_source)).getText() + " > "
                    + ((TextView) row(list, i).findViewById(R.id.txt_destination)).getText());
        }
        return rows;
    }

    /** The stored favourites as "source > destination". */
    private List<String> storedFavourites() {
        List<String> favourites = new ArrayList<>();
        // Reads the database directly; only the exact string "true" counts as favourite, in the
        // order getRouteHistory() gives.
        for (RouteHistoryEntry entry : new HistoryDatabaseHelper(find).getRouteHistory()) {
            if (entry.isFavorite.equals("true")) {
                favourites.add(entry.sourceAddress + " > " + entry.destinationAddress);
            }
        }
        return favourites;
    }

    private static int heart(RecyclerView list, int position) {
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The first idle lets the dialog show before its button is taken, and the second lets the
     * button's handler finish before the caller asserts.
     */
    private static void answer(int button) {
        TestHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestHost.idle();
    }

    private static void assertMaps(String url, Activity from) {
        // Spaces in the URL are encoded, so "Taj Mahal" becomes "Taj%20Mahal"; the intent must
        // also target the Maps app package.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(url, intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getComponent().getPackageName());
    }

    @Test
    public void historyListsNewestFirstAndTheHeartStaysAfterReopening() {
        search("India Gate", "Qutub Minar", "Agra", "Taj Mahal");
        HistoryActivity history = openHistory();
        // Newest first: Agra was searched last, so it is at position 0.
        assertEquals(List.of("Agra > Taj Mahal", "India Gate > Qutub Minar"), rows(history.historyList));
        row(history.historyList, 1).findViewById(R.id.img_fav).performClick();
        TestHost.idle();
        assertEquals(R.drawable.ic_favotite, heart(history.historyList, 1));

        HistoryActivity reopened = openHistory();
        assertEquals(R.drawable.ic_unfavoirite, heart(reopened.historyList, 0));
        assertEquals(R.drawable.ic_favotite, heart(reopened.historyList, 1));
        assertEquals(List.of("India Gate > Qutub Minar"), storedFavourites());
        row(reopened.historyList, 1).findViewById(R.id.img_fav).performClick();
        TestHost.idle();
        assertEquals(List.of(), storedFavourites());

        // The row body, not its heart, opens Maps with that row's source as saddr and its
        // destination as daddr.
        row(reopened.historyList, 0).performClick();
        assertMaps("http://maps.google.com/maps?saddr=Agra&daddr=Taj%20Mahal", reopened);
    }

    @Test
    public void clearAllAsksFirstThenShowsTheEmptyText() {
        search("India Gate", "Qutub Minar", "Agra", "Taj Mahal");
        HistoryActivity history = openHistory();
        // Here the button asks before clearing everything; the negative answer must leave both
        // entries stored.
        history.findViewById(R.id.iv_more_app).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, new HistoryDatabaseHelper(find).getRouteHistory().size());

        history.findViewById(R.id.iv_more_app).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("All history deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.historyList.getAdapter().getItemCount());
        assertEquals(View.GONE, history.historyList.getVisibility());
        assertEquals(View.VISIBLE, history.errorView.getVisibility());
        assertFalse(history.moreAppView.isEnabled());
        assertEquals(0, new HistoryDatabaseHelper(find).getRouteHistory().size());
        assertEquals(View.VISIBLE, openHistory().errorView.getVisibility());
    }

    @Test
    public void theHeartRemovesTheTappedFavouriteAlsoAfterAnEarlierRemoval() {
        search("India Gate", "Qutub Minar", "Agra", "Taj Mahal", "Mumbai", "Pune");
        RouteFavouriteActivity favourites = openFavourites();
        assertEquals(List.of("Mumbai > Pune", "Agra > Taj Mahal", "India Gate > Qutub Minar"), rows(favourites.recyclerView));

        // All three routes were hearted by openFavourites(). The first tap removes Mumbai, and
        // Agra moves up to position 0; the second tap there must remove Agra, the row now shown,
        // leaving only India Gate.
        row(favourites.recyclerView, 0).findViewById(R.id.img_fav).performClick();
        TestHost.idle();
        row(favourites.recyclerView, 0).findViewById(R.id.img_fav).performClick();
        TestHost.idle();
        assertEquals(List.of("India Gate > Qutub Minar"), rows(favourites.recyclerView));
        assertEquals(List.of("India Gate > Qutub Minar"), storedFavourites());

        row(favourites.recyclerView, 0).performClick();
        assertMaps("http://maps.google.com/maps?saddr=India%20Gate&daddr=Qutub%20Minar", favourites);
    }

    @Test
    public void unmarkAllAsksThenLeavesNoFavourite() {
        search("India Gate", "Qutub Minar", "Agra", "Taj Mahal", "Mumbai", "Pune");
        RouteFavouriteActivity favourites = openFavourites();
        favourites.findViewById(R.id.iv_more_app).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Polls until the empty text shows before checking the rest; unmarking clears only the
        // favourite flag, so all three history entries remain.
        TestHost.waitFor(() -> favourites.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, favourites.recyclerView.getVisibility());
        assertEquals(List.of(), storedFavourites());
        assertEquals(3, new HistoryDatabaseHelper(find).getRouteHistory().size());
    }
}
