/*
 * Shows the report screen. onCreate reads the session from MyPref and the user key from the
 * intent, sets up the toolbar and views, then shows the progress dialog and posts an encrypted
 * request to the url's /report path. ReportResponseListener and ReportErrorListener receive this
 * activity and handle the reply or failure. The options menu opens the other account screens or
 * posts a logout, and each choice needs a network.
 */
package bd.net.sysnet.mybkash247;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The report table: amount and cost per service, and the totals.
 */
public class ReportActivity extends AppCompatActivity {

    /**
     * Built in onCreate as non-cancelable and shown before each request.
     */
    ProgressDialog progressDialog;
    String userKey, deviceId, userName, url, requestData, serviceName;
    private String brand;
    DbHelper dbHelper;
    int[] serviceIds, amounts, costs;
    int totalTransfer, totalReturn, balance, totalCost, totalAmount, netTransfer;
    TableLayout reportTable;
    TextView totalCostText, balanceText, totalAmountText, totalTransferText, totalReturnText,
            netTransferText;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // These values are written by the login reply handler; each is null if the file lacks the
        // key, for example KEY_brand after a logout has emptied the file.
        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        url = sharedPreferences.getString("KEY_url", null);

        // The user key is passed between screens in the intent and is never read from preferences
        // here.
        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home1);
        // The toolbar's home icon is routed to ReportHomeClickListener instead of the default up
        // action.
        toolbar.setNavigationOnClickListener(new ReportHomeClickListener(ReportActivity.this));
        progressDialog = new ProgressDialog(ReportActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        dbHelper = new DbHelper(this);
        reportTable = (TableLayout) findViewById(R.id.report_table);
        totalCostText = (TextView) findViewById(R.id.tv_total_cost);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        totalAmountText = (TextView) findViewById(R.id.tv_total_amount);
        totalTransferText = (TextView) findViewById(R.id.tv_total_transfer);
        totalReturnText = (TextView) findViewById(R.id.tv_total_return);
        netTransferText = (TextView) findViewById(R.id.tv_net_transfer);

        // HashMap.toString gives text such as {KEY_USERNAME=ali}. That text is encrypted,
        // hex-encoded by AesCipher.encode and kept in requestData.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("KEY_USERNAME", userName);
        try {
            requestData = AesCipher.encode(new AesCipher().encrypt(postParam.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

        progressDialog.show();
        StringRequest jsonRequest = new ReportRequest(ReportActivity.this, Request.Method.POST, (url + "/report"),
                new ReportResponseListener(ReportActivity.this), new ReportErrorListener(ReportActivity.this));
        // A new request queue is created for each request.
        RequestQueue requestQueue = Volley.newRequestQueue(ReportActivity.this);
        // A 120-second timeout, zero retries and a backoff multiplier of 1, so a slow reply fails
        // once and is not sent again.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }

    /**
     * Posts to the url's /logout path; ReportLogoutListener and ReportFailureListener handle the
     * outcome.
     */
    private void logout() {
        progressDialog.show();
        StringRequest jsonRequest = new ReportUserRequest(ReportActivity.this, Request.Method.POST, (url + "/logout"),
                new ReportLogoutListener(ReportActivity.this), new ReportFailureListener(ReportActivity.this));
        RequestQueue requestQueue = Volley.newRequestQueue(ReportActivity.this);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The network is checked before any choice, so when offline every item, logout included,
        // only shows a toast.
        if (new NetworkChecker(getApplicationContext()).isConnected()) {
            Class next = null;
            if (id == R.id.action_rate)
                next = RateActivity.class;
            if (id == R.id.action_pin)
                next = PinActivity.class;
            if (id == R.id.action_pass)
                next = PasswordActivity.class;
            if (id == R.id.action_profile)
                next = ProfileActivity.class;
            // Finishing here means back from the chosen screen doesn't return to the report.
            if (next != null) {
                Intent intent = new Intent(ReportActivity.this, next);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }
            if (id == R.id.action_logout)
                logout();
        } else
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        // Returns true for every item, even one that none of the checks match.
        return true;
    }
}
