/*
 * Drives the voice navigation screen through Robolectric the way a user would. Each test opens the
 * screen from the menu's tile and answers the speech recogniser's request with chosen words. It
 * then checks three things: the rows the list shows, the rows saved in the history database, and
 * the Maps intent the screen starts. setUp prepares the device through TestHost before every test.
 * The settings test first sets NearbyPlacesHelper's static radius and unit itself, so its checks
 * do not depend on values left by earlier code.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db.HistoryDatabaseHelper;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SettingsActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.Splash_MenuActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.VoiceNavigationActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Utils.NearbyPlacesHelper;

/** Voice navigation and its settings. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNavigationTest {

    @Before
    public void setUp() {
        // Runs before each test, so every screen is built on a device that already has the
        // permissions, a wifi network, a location fix and the local API address.
        TestHost.device();
    }

    /** The menu's voice tile, as the user reaches the screen. */
    private static VoiceNavigationActivity openVoice() {
        // setup() takes the menu through create, start and resume, so its views exist and can be
        // clicked.
        Splash_MenuActivity menu = Robolectric.buildActivity(Splash_MenuActivity.class).setup().get();
        menu.findViewById(R.id.splash_gallery).performClick();
        // next() asserts that the tile started VoiceNavigationActivity, then builds that screen
        // with the very intent the menu sent.
        return next(menu, VoiceNavigationActivity.class);
    }

    /** Taps the mic and answers the recogniser's request with the given result. */
    private static void speak(VoiceNavigationActivity voice, int resultCode, String... heard) {
        voice.findViewById(R.id.iv_mic).performClick();
        // The mic click must have started a recognition request; it is taken from the shadow so
        // that it can be answered.
        Intent asked = shadowOf(voice).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // With no words given, the result holds an empty list rather than no extra; the empty case
        // uses this.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard)));
        // receiveResult hands the answer back to the screen as the recogniser's result for the
        // request it made.
        shadowOf(voice).receiveResult(asked, resultCode, result);
    }

    /** The places the list shows, top first. */
    private static List<String> rows(VoiceNavigationActivity voice) {
        // Lets posted adapter updates and layout run first, because only rows already laid out as
        // children can be read.
        TestHost.idle();
        RecyclerView list = voice.findViewById(R.id.rv_voice_history);
        List<String> places = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            places.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_placename)).getText().toString());
        }
        return places;
    }

    private static int savedRows() {
        // Reads the database directly, so the count shows what was saved, whatever the list shows.
        return new HistoryDatabaseHelper(TestHost.app()).getVoiceHistory().size();
    }

    @Test
    public void aSpokenPlaceIsSavedListedAndSentToMapsNavigation() {
        VoiceNavigationActivity voice = openVoice();
        // The name holds spaces, an ampersand and a hash, which must be encoded in the navigation
        // URI.
        speak(voice, Activity.RESULT_OK, "Marks & Spencer #2 Connaught Place");

        assertEquals(Arrays.asList("Marks & Spencer #2 Connaught Place"), rows(voice));
        assertEquals(1, savedRows());
        // The recogniser request was already taken in speak(), so the next started intent is the
        // one sent to Maps.
        Intent maps = shadowOf(voice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Encoded, so the whole name reaches Maps.
        assertEquals("google.navigation:q=Marks%20%26%20Spencer%20%232%20Connaught%20Place", maps.getData().toString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // Saved, so the place is still listed when the screen opens again.
        assertEquals(Arrays.asList("Marks & Spencer #2 Connaught Place"), rows(openVoice()));
    }

    @Test
    public void aRepeatedPlaceStaysOneRowOnTopAndClearEmptiesTheHistory() {
        VoiceNavigationActivity voice = openVoice();
        speak(voice, Activity.RESULT_OK, "India Gate");
        speak(voice, Activity.RESULT_OK, "Red Fort");
        // A repeat that differs only in case: the expected rows show it is matched regardless of
        // case, kept once with its latest spelling, and moved to the top, giving "india gate" then
        // "Red Fort" and 2 saved rows.
        speak(voice, Activity.RESULT_OK, "india gate");
        assertEquals(Arrays.asList("india gate", "Red Fort"), rows(voice));
        assertEquals(2, savedRows());

        voice.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, rows(voice).size());
        assertEquals(0, savedRows());
    }

    @Test
    public void withoutARecognisedPlaceNothingIsSavedOrOpened() {
        VoiceNavigationActivity voice = openVoice();
        // A cancelled answer and an OK answer with no words must both be ignored.
        speak(voice, Activity.RESULT_CANCELED);
        speak(voice, Activity.RESULT_OK);
        assertEquals(0, rows(voice).size());
        assertEquals(0, savedRows());
        // speak() already took both recogniser requests, so null here shows that no Maps intent
        // followed them.
        assertNull(shadowOf(voice).getNextStartedActivity());
    }

    @Test
    public void settingsKeepTheRadiusInBoundsSetTheUnitShareAndGoUp() {
        // Starting at 1 lets the first minus test the lower bound. From 1, fifty plus taps would
        // reach 51 without a cap, so the expected "50" shows the upper bound.
        NearbyPlacesHelper.searchRadius = 1;
        NearbyPlacesHelper.distanceUnit = "KM";
        VoiceNavigationActivity voice = openVoice();
        voice.findViewById(R.id.iv_settings).performClick();
        SettingsActivity settings = next(voice, SettingsActivity.class);
        TextView radius = settings.findViewById(R.id.txt_radius);

        settings.findViewById(R.id.img_minus).performClick();
        assertEquals("1", radius.getText().toString());
        for (int i = 0; i < 50; i++) {
            settings.findViewById(R.id.img_plus).performClick();
        }
        assertEquals("50", radius.getText().toString());
        assertEquals(50, NearbyPlacesHelper.searchRadius);
        settings.findViewById(R.id.img_minus).performClick();
        assertEquals(49, NearbyPlacesHelper.searchRadius);

        settings.findViewById(R.id.rb_mile).performClick();
        // The case is not checked for miles, only for "KM".
        assertTrue(NearbyPlacesHelper.distanceUnit.equalsIgnoreCase("mile"));
        settings.findViewById(R.id.rb_km).performClick();
        assertEquals("KM", NearbyPlacesHelper.distanceUnit);

        settings.findViewById(R.id.ly_share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose Application", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("VoiceNavigation", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My app:", share.getStringExtra(Intent.EXTRA_TEXT));

        upButton(settings.findViewById(R.id.toolbar)).performClick();
        // Going up finishes the settings screen rather than starting another one.
        assertTrue(settings.isFinishing());
    }

    /** The toolbar's up arrow (its navigation button). */
    private static View upButton(Toolbar toolbar) {
        // The toolbar's navigation button is an ImageButton child, so the first one found is taken
        // as the up arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no up arrow");
    }
}
