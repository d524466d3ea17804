/*
 * Shows a country name and its dialing code passed in by the caller, under fixed "Country :" and
 * "Country Code :" labels, with a back button to leave.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

public class ISDCodeResultActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView moreAppView;
    public ImageView blastView;
    private ImageButton backButton;
    private TextView codeView;
    private TextView countryView;

    private ISDCodeResultActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isdcode_result);
        this.activity = this;
        this.backButton = ((ImageButton) findViewById(R.id.ibtn_back));
        this.codeView = ((TextView) findViewById(R.id.txt_code));
        this.countryView = ((TextView) findViewById(R.id.txt_country));
        this.moreAppView = ((ImageView) findViewById(R.id.iv_more_app));
        this.blastView = ((ImageView) findViewById(R.id.iv_blast));

        // The more-app icon is hidden, so the back button is the only control wired up here.
        this.moreAppView.setVisibility(View.GONE);


        // The country name arrives in the "city" extra and the code in "code"; a missing extra
        // shows as the text null after the label.
        this.countryView.setText("Country : " + getIntent().getStringExtra("city"));

        this.codeView.setText("Country Code : " + getIntent().getStringExtra("code"));
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the back button is registered with this listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ibtn_back) {
            this.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
