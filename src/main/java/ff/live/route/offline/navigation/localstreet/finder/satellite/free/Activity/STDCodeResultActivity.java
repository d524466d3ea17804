/*
 * Shows the city code and city name that were passed in the intent under a fixed country label,
 * with a back button that closes the screen.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

public class STDCodeResultActivity extends AppCompatActivity implements View.OnClickListener {

    private STDCodeResultActivity activity;

    public ImageView moreAppImage, blastImage;
    private ImageButton backButton;
    private TextView codeText, cityText, countryText;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the back button is registered with this listener, so this is the only id it
        // handles.
        if (id == R.id.ibtn_back) {
            onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stdcode_result);

        activity = this;

        backButton = findViewById(R.id.ibtn_back);
        codeText = findViewById(R.id.txt_code);
        cityText = findViewById(R.id.txt_city);
        countryText = findViewById(R.id.txt_country);
        moreAppImage = findViewById(R.id.iv_more_app);
        blastImage = findViewById(R.id.iv_blast);

        moreAppImage.setVisibility(View.GONE);
        // The country is always shown as India. The city and code come from the launching intent.
        countryText.setText("Country : India");

        // A missing "code" or "city" extra is joined into the string as the text null.
        codeText.setText("City Code : " + getIntent().getStringExtra("code"));
        cityText.setText("City : " + getIntent().getStringExtra("city"));

        backButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
