/*
 * Starts the system speech recognizer from the mic button and keeps the first result. That result
 * is stored through HistoryDatabaseHelper, the list is reloaded newest first, and Google Maps
 * navigation starts to the spoken text. The adapter's `results` list is the only copy held in
 * memory: Clear empties both the store and that list, while a new result replaces the list with a
 * fresh load.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.VoiceSearchRecyclerAdapter;

import app.db.HistoryDatabaseHelper;

import app.model.VoiceHistoryEntry;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Speak a place: it is saved to the voice history (one row per place), listed newest first and
 * opened in Google Maps navigation.
 */
public class VoiceNavigationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The request code checked in onActivityResult; replies under any other code are ignored.
     */
    private static final int SPEECH_REQUEST = 1;

    VoiceNavigationActivity activity;
    HistoryDatabaseHelper historyStore;
    VoiceSearchRecyclerAdapter adapter;
    RecyclerView historyList;
    ImageButton backButton;
    ImageView micView, settingsView;
    Button clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_navigation);
        activity = this;
        // Opened once for the screen; it is read again after each saved place.
        historyStore = new HistoryDatabaseHelper(activity);
        backButton = findViewById(R.id.ibtn_back);
        micView = findViewById(R.id.iv_mic);
        settingsView = findViewById(R.id.iv_settings);
        clearButton = findViewById(R.id.btn_clear);
        historyList = findViewById(R.id.rv_voice_history);

        historyList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with the reversed history; later changes replace or clear
        // adapter.results and then call notifyDataSetChanged.
        adapter = new VoiceSearchRecyclerAdapter(loadHistory());
        historyList.setAdapter(adapter);

        backButton.setOnClickListener(this);
        micView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * The store returns oldest first; reversing puts the newest place at the top.
     */
    private ArrayList<VoiceHistoryEntry> loadHistory() {
        ArrayList<VoiceHistoryEntry> history = historyStore.getVoiceHistory();
        Collections.reverse(history);
        return history;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.iv_mic:
                // Asks for free-form speech and shows the prompt. If no app handles the intent, a
                // toast replaces the crash.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a place");
                try {
                    startActivityForResult(intent, SPEECH_REQUEST);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "Speech recognition is not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_clear:
                // The store and the adapter's list are both emptied, so the screen matches the
                // store without a reload.
                historyStore.clearVoiceHistory();
                adapter.results.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_settings:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to SPEECH_REQUEST that carries data is handled; cancelling the
        // recognizer returns here and saves nothing.
        if (requestCode != SPEECH_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Nothing recognised: nothing is saved.
        if (results == null || results.isEmpty()) {
            return;
        }
        // Only the first candidate is used; the others are dropped.
        String place = results.get(0);
        historyStore.insertVoicePlace(place, "false");
        // Reloads instead of adding one row, which keeps the newest-first order and reflects how
        // the store handled a repeated place.
        adapter.results = loadHistory();
        adapter.notifyDataSetChanged();
        // Navigation starts after the save, so the place is kept in the history even when Maps is
        // missing.
        navigate(place);
    }

    private void navigate(String place) {
        // Uri.encode escapes spaces and symbols; for example "Central Park" becomes
        // q=Central%20Park.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(place)));
        // Pinned to Google Maps; without it the start fails and only a toast is shown.
        intent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Please Install Google Maps Application!!", Toast.LENGTH_SHORT).show();
        }
    }
}
