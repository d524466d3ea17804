/*
 * Takes a mobile number typed into a text field and opens SearchNumberResultActivity with it,
 * after checking that it is non-empty, ten characters long and that a network is connected. The
 * search starts either from the search layout's click or from the keyboard's search action. Both
 * paths go through searchNumber, which hides the keyboard and then either launches the result
 * screen or shows a toast or an alert. A layout listener on the root view only logs the keypad
 * height.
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

public class SearchNumberActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Holds this same instance. It is used as the Context for dialogs, toasts and the system
     * service lookup.
     */
    public SearchNumberActivity activity;
    public ImageView moreAppImage, blastImage;
    private ImageButton backButton;
    private EditText numberField;
    private LinearLayout searchLayout;
    public boolean keypadVisible = false;

    private void searchNumber() {
        View view = this.numberField;
        // The keyboard is hidden before validating, so any toast or dialog that follows is not
        // covered by it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String mobNo = this.numberField.getText().toString();
        // Empty input stops here with a toast, and no dialog is built.
        if (mobNo.isEmpty() || mobNo.equalsIgnoreCase("")) {
            Toast.makeText(this.activity, "Please enter mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogInterface.OnClickListener onClickListener = null;
        AlertDialog.Builder dialog;
        AlertDialog alert;
        // Only the length is compared. "98765" has length 5 and gets the ten-digit alert, while
        // "9876543210" moves on to the network check.
        if (mobNo.length() != 10) {
            dialog = new AlertDialog.Builder(this.activity);
            alert = dialog.create();
            alert.setTitle("Search Number");
            alert.setMessage("Please enter 10 digit");
            onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        } else if (NetworkUtils.isWifiConnected(this.activity) || NetworkUtils.isMobileConnected(this.activity)) {
            // The entered text is passed unchanged under the "number" key, and the method returns
            // before the shared dialog code below.
            Intent intent = new Intent(this.activity, SearchNumberResultActivity.class);
            intent.putExtra("number", mobNo);
            startActivity(intent);
            return;
        } else {
            dialog = new AlertDialog.Builder(this.activity);
            alert = dialog.create();
            alert.setTitle("Network Connection");
            alert.setMessage("Internet not available");
            onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        // This is reached only by the two error branches, each of which has set both alert and
        // onClickListener.
        alert.setButton("OK", onClickListener);
        alert.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_back) {
            onBackPressed();
        } else if (id == R.id.ly_search) {
            // Clicking the search layout checks the network before searchNumber runs. Without a
            // connection it shows a neutral dialog instead, and the input is not validated.
            if (NetworkUtils.isMobileConnected(this.activity) || NetworkUtils.isWifiConnected(this.activity)) {
                searchNumber();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.app_name);
            builder.setMessage("Please Check Internet Connection");
            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_number);
        this.activity = this;
        this.backButton = findViewById(R.id.ibtn_back);
        this.numberField = findViewById(R.id.et_number);
        this.searchLayout = findViewById(R.id.ly_search);
        this.moreAppImage = findViewById(R.id.iv_more_app);
        this.blastImage = findViewById(R.id.iv_blast);
        this.moreAppImage.setVisibility(View.GONE);
        this.backButton.setOnClickListener(this);
        this.searchLayout.setOnClickListener(this);
        this.numberField.setOnEditorActionListener(this);
        // The listener measures the gap between the root view's height and the visible frame
        // bottom and only logs it. keypadVisible is not updated here.
        final View rootView = findViewById(R.id.mnt_ll_main);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int heightDifference = rootView.getRootView().getHeight() - r.bottom;
                Log.d("SearchNumberActivity", "keypadHeight = " + heightDifference);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search runs for a hardware search key event or for the IME search action. Any other
        // action returns false with no effect.
        if ((event == null || event.getKeyCode() != KeyEvent.KEYCODE_SEARCH) && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        searchNumber();
        // Returning false leaves the action unconsumed, so the editor's default handling for it
        // still runs.
        return false;
    }
}
