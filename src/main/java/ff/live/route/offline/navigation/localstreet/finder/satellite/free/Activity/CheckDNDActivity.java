/*
 * Takes a mobile number and opens DNDResultActivity with it once it passes some checks. The search
 * tile first needs a mobile or Wi-Fi connection and then calls searchNumber, while the keyboard's
 * search action calls searchNumber directly. searchNumber hides the keyboard and rejects an empty
 * entry with a toast, or a wrong length or a lost connection with an alert. Otherwise it passes
 * the text on as the "number" extra.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.NetworkUtils;

public class CheckDNDActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    public CheckDNDActivity activity;
    private ImageButton backButton;
    private EditText numberField;
    private LinearLayout searchLayout;
    public boolean keypadVisible = false;
    public ImageView moreAppImage;
    public ImageView blastImage;

    /**
     * Builds at most one dialog. Each failing branch fills error and the single show at the end
     * displays it, while the success branch leaves error null.
     */
    private void searchNumber() {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = numberField;
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    0);
        }
        String dndNumber = numberField.getText().toString();
        // The text is not trimmed, so a string of spaces is not treated as empty here.
        if (dndNumber.isEmpty() || dndNumber.equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog error = null;
            // Counts the characters of the raw text. For example, 9 characters gives this alert,
            // and exactly 10 goes on to the network check.
            if (dndNumber.length() != 10) {
                error = new AlertDialog.Builder(activity).create();
                error.setTitle("Search Number");
                error.setMessage("Please enter 10 digit");
                error.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else if (!NetworkUtils.isWifiConnected(activity) && !NetworkUtils.isMobileConnected(activity)) {
                error = new AlertDialog.Builder(activity).create();
                error.setTitle("Network Connection");
                error.setMessage("Internet not available");
                error.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                Intent dnd = new Intent(activity, DNDResultActivity.class);
                dnd.putExtra("number", dndNumber);
                startActivity(dnd);
            }
            if (error != null) {
                error.show();
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder;
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.ly_search:
                // Offline, this dialog is shown and searchNumber is not called, so the keyboard
                // stays up and the entry is kept.
                if (!NetworkUtils.isMobileConnected(activity) && !NetworkUtils.isWifiConnected(activity)) {
                    alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle(R.string.app_name);
                    alertDialogBuilder.setMessage("Please Check Internet Connection");
                    alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.show();
                } else {
                    searchNumber();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_dnd);

        activity = CheckDNDActivity.this;
        backButton = findViewById(R.id.ibtn_back);
        numberField = findViewById(R.id.et_number);
        searchLayout = findViewById(R.id.ly_search);

        moreAppImage = findViewById(R.id.iv_more_app);
        blastImage = findViewById(R.id.iv_blast);
        moreAppImage.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        numberField.setOnEditorActionListener(this);
        final View mainLayout = findViewById(R.id.dnd_ll_main);
        // Computes the keyboard height as the root view height minus the bottom of the visible
        // frame, and only logs it. For example, a root of 1920 and a visible bottom of 1200 give
        // 720. keypadVisible is not changed here.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                findViewById(R.id.dnd_ll_main).getWindowVisibleDisplayFrame(r);
                int screenHeight = findViewById(R.id.dnd_ll_main).getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                Log.d("CheckDNDActivity", "keypadHeight = " + keypadHeight);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to a hardware search key event or to the IME search action. event can be null
        // when the call comes from an IME action, hence the null check.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH))
                || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
            searchNumber();
            // Both branches return false, so the action is not marked as handled and the editor's
            // default handling still runs.
            return false;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
