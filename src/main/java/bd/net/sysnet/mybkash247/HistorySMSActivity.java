/*
 * Displays a paged, swipe-refreshable list of history entries fetched from "/history" with
 * KEY_SERVICE "1", rendered by SmsHistoryAdapter rather than the HistoryAdapter of the sibling
 * screens. onCreate reads the user name, level and base URL from MyPref and the userKey extra. It
 * then sets up toolbar, dialog, list and swipe layout, posts an SmsRetryRunnable and attaches an
 * SmsLoadMoreListener. requestSmsHistory encrypts the parameters into encryptedRequest and queues
 * an SmsHistoryRequest whose listeners process the reply. The options menu, only when online,
 * opens other account screens with userKey and finishes this one, or sends a logout request.
 */
package bd.net.sysnet.mybkash247;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistorySMSActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Made in onCreate on the UI thread, so posted work runs on that thread.
     */
    protected Handler handler;
    /**
     * Populated in onCreate from MyPref and the intent; absent entries are null, and a null
     * baseUrl yields URLs like "null/history".
     */
    String baseUrl, deviceId, encryptedRequest, userName, userKey;
    private String brand;
    ProgressDialog loadingDialog;
    private Toolbar toolbar;
    private NetworkChecker networkChecker;
    /**
     * Reassigned before each refresh and menu action so it reflects current connectivity.
     */
    Boolean isOnline = false;
    String[] dates, codes, times, channels, messages, categories, references, fees, titles;
    TextView noRecordView;
    int[] iconIds;
    /**
     * onCreate sets it to 1; the dialog shows only while the value is less than 2.
     */
    int loadCount = 0;
    /**
     * True after a swipe refresh, which suppresses the loading dialog on later fetches.
     */
    Boolean isRefreshing = false;
    private SessionManager sessionManager;
    private RecyclerView recyclerView;
    /**
     * SMS-specific adapter; its load-more listener is set at the end of onCreate.
     */
    SmsHistoryAdapter historyAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private int userLevel;
    ArrayList items;
    /**
     * Entries per request, sent as KEY_LIMIT; reset to 20 by onRefresh.
     */
    int pageLimit = 20;

    final void requestSmsHistory() {

        // The encrypted plaintext is this map's toString, for example "{KEY_SERVICE=1,
        // KEY_LIMIT=20, ...}" with keys in hash order.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("KEY_USERNAME", userName);
        postParam.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postParam.put("KEY_LIMIT", String.valueOf(pageLimit));
        postParam.put("KEY_SERVICE", "1");

        try {
            // Failure only produces a toast with the exception text; encryptedRequest is left as
            // it was and the request is queued anyway.
            encryptedRequest = AesCipher.encode(new AesCipher().encrypt(postParam.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

        // On the first ordinary load loadCount is 1 and isRefreshing is false, so the dialog
        // appears; a refresh-triggered fetch skips it.
        if (loadCount < 2 && !isRefreshing)
            loadingDialog.show();
        // The reply is handled asynchronously by the response and error listeners, not in this
        // method.
        StringRequest jsonRequest = new SmsHistoryRequest(HistorySMSActivity.this, Request.Method.POST,
                (baseUrl + "/history"), new SmsHistoryResponseListener(HistorySMSActivity.this),
                new SmsHistoryErrorListener(HistorySMSActivity.this));
        // Volley.newRequestQueue builds and starts a new queue with its own dispatcher threads on
        // each call.
        RequestQueue requestQueue = Volley.newRequestQueue(HistorySMSActivity.this);
        // Timeout 120000 ms (120 s), zero retries, so the 1.0 backoff multiplier has no effect.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }

    /**
     * Shows the non-cancelable dialog and queues an SmsUserRequest to baseUrl + "/logout"; the
     * logout listeners handle success or failure.
     */
    private void logout() {
        Map<String, String> postParam = new HashMap<String, String>();

        loadingDialog.show();
        StringRequest jsonRequest = new SmsUserRequest(HistorySMSActivity.this, Request.Method.POST, (baseUrl + "/logout"), new SmsLogoutResponseListener(HistorySMSActivity.this), new SmsLogoutErrorListener(HistorySMSActivity.this));
        RequestQueue requestQueue = Volley.newRequestQueue(HistorySMSActivity.this);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }

    @Override
    public void onRefresh() {
        // Starts the list again at 20 entries.
        pageLimit=20;
        isRefreshing = true;
        // Turned on and off within this method; the off call runs right after queuing, before any
        // reply.
        swipeRefresh.setRefreshing(true);

        isOnline = networkChecker.isConnected();
        if (isOnline)
            requestSmsHistory();
        else
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();

        swipeRefresh.setRefreshing(false);
    }

    /**
     * Order matters: setSupportActionBar precedes getSupportActionBar(), and the adapter is set
     * before the retry runnable is posted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_history);
        sessionManager = new SessionManager(HistorySMSActivity.this);
        handler = new Handler();
        items = new ArrayList();
        // Value 1 keeps the first fetch showing the dialog.
        loadCount = 1;

        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        // 0 when KEY_type is missing; sent as KEY_USERLEVEL.
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        baseUrl = sharedPreferences.getString("KEY_url", null);

        // Passed unchanged to each menu destination.
        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        noRecordView = (TextView) findViewById(R.id.tv_noRecord);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home1);
        // Set after setSupportActionBar so that call's own navigation handler does not replace it.
        toolbar.setNavigationOnClickListener(new SmsSecondActivityClickListener(HistorySMSActivity.this));
        loadingDialog = new ProgressDialog(HistorySMSActivity.this);
        loadingDialog.setMessage("Loading.....");
        // Cannot be dismissed by back while waiting for a response.
        loadingDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isConnected();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_sms_history);
        // The list's size comes from its layout, letting RecyclerView skip self-measuring when
        // items change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Receives the recycler view as well as the shared items list.
        historyAdapter = new SmsHistoryAdapter(HistorySMSActivity.this, items, recyclerView);
        recyclerView.setAdapter(historyAdapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_sms_history);
        swipeRefresh.setOnRefreshListener(HistorySMSActivity.this);
        // View.post delays this until after onCreate completes, when the load-more listener below
        // is in place.
        recyclerView.post(new SmsRetryRunnable(HistorySMSActivity.this));

        //set load more listener for the RecyclerView adapter
        historyAdapter.setLoadMoreListener(new SmsLoadMoreListener(HistorySMSActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Fresh connectivity check per tap; offline, only the toast is shown.
        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isConnected();
        int id = item.getItemId();
        if (isOnline) {
            if (id == R.id.action_rate) {
                Intent intent = new Intent(HistorySMSActivity.this, RateActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                // Removes this screen from the back stack once the next one starts.
                finish();
            }

            if (id == R.id.action_pin) {
                Intent intent = new Intent(HistorySMSActivity.this, PinActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }

            if (id == R.id.action_pass) {
                Intent intent = new Intent(HistorySMSActivity.this, PasswordActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }

            if (id == R.id.action_profile) {
                Intent intent = new Intent(HistorySMSActivity.this, ProfileActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }

            // Does not finish this activity; the logout listeners act on the server's answer.
            if (id == R.id.action_logout) {
                logout();
            }
        } else
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        // Always true, so every item counts as handled.
        return true;
    }

}
