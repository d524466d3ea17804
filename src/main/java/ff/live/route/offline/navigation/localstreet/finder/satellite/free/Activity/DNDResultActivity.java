/*
 * Looks up the DND status of a phone number passed in the "number" extra. onCreate shows the
 * number with a +91 prefix, prepares a non-cancellable progress dialog and starts DndStatusTask.
 * The task's onPreExecute builds the JSON body, its background step posts that body to
 * AppConfig.dndApi through HttpHelper, and onPostExecute parses the reply into the area, date,
 * preference, provider and status views. Missing fields, empty replies and failed requests fall
 * back to the task's "Not Found" and "Not Registered" defaults.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.net.HttpHelper;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DNDResultActivity extends AppCompatActivity implements View.OnClickListener {

    public ProgressDialog progressDialog;
    public TextView telecomCircleView;
    public TextView dateView;
    public TextView statusView;
    public TextView companyView;
    public TextView registerView;
    public ImageView moreAppView;
    public ImageView blastView;
    /**
     * Read once from AppConfig when the activity is built; the task posts to this URL.
     */
    public String apiUrl = AppConfig.dndApi;
    private DNDResultActivity activity;
    private TextView numberView;
    private ImageButton backButton;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dndresult);
        this.activity = this;

        this.backButton = ((ImageButton) findViewById(R.id.ibtn_back));
        this.numberView = ((TextView) findViewById(R.id.txt_number));
        this.registerView = ((TextView) findViewById(R.id.txt_register));
        this.dateView = ((TextView) findViewById(R.id.txt_date));
        this.telecomCircleView = ((TextView) findViewById(R.id.txt_telecome_circle));
        this.companyView = ((TextView) findViewById(R.id.txt_company));
        this.statusView = ((TextView) findViewById(R.id.txt_status));
        this.moreAppView = ((ImageView) findViewById(R.id.iv_more_app));
        this.blastView = ((ImageView) findViewById(R.id.iv_blast));


        this.moreAppView.setVisibility(View.GONE);

        // The extra gets a fixed +91 prefix; a missing extra shows as "+91null" through string
        // concatenation.
        this.numberView.setText("+91" + getIntent().getStringExtra("number"));
        // progressDialog is always null on a fresh create, so it is always built here; onDestroy
        // dismisses it without a null check.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage("Searching...");
            this.progressDialog.setCancelable(false);
        }
        // The task reads the intent again in onPreExecute, which runs on this thread inside
        // execute.
        new DndStatusTask().execute();
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                this.onBackPressed();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog can't be cancelled by the user, so it goes with the screen.
        this.progressDialog.dismiss();
    }

    final class DndStatusTask extends AsyncTask {
        String number;
        String requestBody;
        String response;
        String area;
        String provider;
        String status;
        String date;
        String preference;

        /**
         * These defaults are shown for any field the reply lacks, for an empty or failed reply,
         * and for the "error 2" status.
         */
        private DndStatusTask() {
            this.area = "Not Found";
            this.provider = "Not Found";
            this.status = "Not Registered";
            this.date = "Not Found";
            this.preference = "Not Found";
        }

        /**
         * Any failure, such as a bad URL or a network error, is only logged and leaves response
         * null; the returned value is always null and onPostExecute ignores it.
         */
        private Void fetchStatus() {
            URL url;
            try {
                url = new URL(apiUrl);
                response = HttpHelper.httpPost(url, requestBody);
                Log.e("URL", String.valueOf(url));


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final Object doInBackground(Object[] arg0) {
            return this.fetchStatus();
        }

        @Override
        public final void onPostExecute(final Object result) {
            // A failed request leaves no response; show the defaults as for an empty one
            if (response == null) {
                response = "";
            }
            Log.e("respanse", response);

            try {
                // An empty reply skips parsing and shows the defaults.
                if (!response.equalsIgnoreCase("")) {
                    final JSONObject jObject = new JSONObject(response);

                    // status is required: a reply without it throws JSONException and goes to the
                    // catch, which leaves the views as laid out.
                    status = jObject.getString("status");
                    // For "error 2" the reply's other fields are ignored and the defaults are
                    // shown, with the register view reading the raw status text.
                    if (status.equalsIgnoreCase("error 2")) {
                        if (progressDialog.isShowing() == true) {
                            progressDialog.dismiss();
                        }
                        telecomCircleView.setText(area);
                        dateView.setText(date);
                        statusView.setText(preference);
                        companyView.setText(provider);

                        registerView.setText(status);
                        if (progressDialog.isShowing() == true) {
                            progressDialog.dismiss();
                        }
                    } else {

                        // Each optional key replaces its default only when present. For example,
                        // {"status":"Registered","area":"X"} shows area X, status Registered and
                        // "Not Found" for provider, date and preference.
                        if (jObject.has("area")) {
                            area = jObject.getString("area");
                        }

                        if (jObject.has("provider")) {
                            provider = jObject.getString("provider");
                        }

                        if (jObject.has("number")) {
                            jObject.getString("number");
                        }

                        if (jObject.has("date")) {
                            date = jObject.getString("date");
                        }

                        if (jObject.has("preference")) {
                            preference = jObject.getString("preference");
                        } else {
                            preference = "Not Found";
                        }

                        telecomCircleView.setText(area);
                        dateView.setText(date);
                        statusView.setText(preference);
                        companyView.setText(provider);

                        registerView.setText(status);
                        if (progressDialog.isShowing() == true) {
                            progressDialog.dismiss();
                        }
                    }


                } else {
                    telecomCircleView.setText(area);
                    dateView.setText(date);
                    statusView.setText(preference);
                    companyView.setText(provider);

                    registerView.setText(status);
                    if (progressDialog.isShowing() == true) {
                        progressDialog.dismiss();
                    }
                }
            } catch (JSONException excp) {
                // On a parse error the dialog is dismissed but no view is updated.
                Log.e("JSONException", excp.getMessage());
                excp.printStackTrace();
                if (progressDialog.isShowing() == true) {
                    if (progressDialog.isShowing() == true) {
                        progressDialog.dismiss();
                    }
                }
            }

        }

        @Override
        public final void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
            this.number = getIntent().getStringExtra("number");
            // For example, number 9876543210 gives the body {"mobile":"9876543210"}.
            this.requestBody = "{\"mobile\":\"" + this.number + "\"}";
            super.onPreExecute();
        }
    }
}
