/*
 * Displays a paged, swipe-refreshable list of history entries fetched from the server's "/history"
 * endpoint with KEY_SERVICE "4", shown through HistoryAdapter in a vertical RecyclerView. onCreate
 * reads the user name, level and base URL from the "MyPref" preferences and the userKey extra. It
 * then wires up the toolbar, loading dialog, list and swipe layout, posts a BillRetryRunnable to
 * the list and attaches a BillLoadMoreListener. Fetches go through requestBillHistory, which
 * encrypts the parameters into encryptedRequest and queues a BillHistoryRequest with its own
 * response and error listeners. When online, the options menu opens other account screens, passing
 * userKey along and finishing this one, or sends a logout request.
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

public class HistoryBillActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onCreate on the UI thread, so anything posted through it runs on that thread's
     * looper.
     */
    protected Handler handler;
    /**
     * Filled from MyPref in onCreate; a missing key leaves null, and a null baseUrl makes request
     * URLs begin with "null/".
     */
    String baseUrl, deviceId, encryptedRequest, userName, userKey;
    private String brand;
    ProgressDialog loadingDialog;
    private Toolbar toolbar;
    NetworkChecker networkChecker;
    /**
     * Re-read just before each refresh or menu action, so it reflects connectivity at that moment
     * rather than at startup.
     */
    Boolean isOnline = false;
    String[] dates, amounts, statuses, categories, fees, codes, times, channels, messages, titles, references, descriptions;
    TextView noRecordView;
    int[] iconIds;
    /**
     * Gates the blocking loading dialog: onCreate sets it to 1, and requestBillHistory shows the
     * dialog only while it is below 2.
     */
    int loadCount = 0;
    /**
     * Once true, requestBillHistory skips the loading dialog because the swipe spinner already
     * signals activity.
     */
    Boolean isRefreshing = false;
    private SessionManager sessionManager;
    private RecyclerView recyclerView;
    HistoryAdapter historyAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private int userLevel;
    ArrayList items;
    /**
     * Number of entries asked for per request, sent as KEY_LIMIT; onRefresh puts it back to 20.
     */
    int pageLimit = 20;

    final void requestBillHistory() {

        // HashMap.toString renders these pairs as "{KEY=value, ...}" in hash order, for example
        // "{KEY_LIMIT=20, KEY_SERVICE=4, ...}", and that text is what gets encrypted.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("KEY_USERNAME", userName);
        postParam.put("KEY_USERLEVEL", String.valueOf(userLevel));
        postParam.put("KEY_LIMIT", String.valueOf(pageLimit));
        postParam.put("KEY_SERVICE", "4");

        try {
            // If encryption throws, only a toast with the exception text appears; encryptedRequest
            // keeps its earlier value and the request below is still queued.
            encryptedRequest = AesCipher.encode(new AesCipher().encrypt(postParam.toString()));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

        // Example: on the first load loadCount is 1 and isRefreshing is false, so the dialog
        // shows; after a swipe refresh isRefreshing is true and it stays hidden.
        if (loadCount < 2 && !isRefreshing)
            loadingDialog.show();
        // Response and error handling happen in the two listener objects; this method returns as
        // soon as the request is queued.
        StringRequest jsonRequest = new BillHistoryRequest(HistoryBillActivity.this, Request.Method.POST, (baseUrl + "/history"), new BillHistoryResponseListener(HistoryBillActivity.this), new BillHistoryErrorListener(HistoryBillActivity.this));
        RequestQueue requestQueue = Volley.newRequestQueue(HistoryBillActivity.this);
        // 120000 ms allows a single attempt of up to 120 s; with 0 retries the 1.0 backoff
        // multiplier never comes into play.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }

    /**
     * Shows the non-cancelable dialog, then queues a BillUserRequest to baseUrl + "/logout" with
     * the same single-attempt 120 s policy; the logout listeners handle the outcome.
     */
    private void logout() {
        Map<String, String> postParam = new HashMap<String, String>();

        loadingDialog.show();
        StringRequest jsonRequest = new BillUserRequest(HistoryBillActivity.this, Request.Method.POST, (baseUrl + "/logout"), new BillLogoutResponseListener(HistoryBillActivity.this), new BillLogoutErrorListener(HistoryBillActivity.this));
        RequestQueue requestQueue = Volley.newRequestQueue(HistoryBillActivity.this);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }

    @Override
    public void onRefresh() {
        // A refresh starts over at 20 entries, whatever limit was in effect before.
        pageLimit=20;
        isRefreshing = true;
        // The spinner is cleared at the end of this method, right after the request is queued, not
        // when the asynchronous response arrives.
        swipeRefresh.setRefreshing(true);
        isOnline = networkChecker.isConnected();
        if (isOnline)
            requestBillHistory();
        else
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Order matters: the toolbar must be the support action bar before getSupportActionBar() is
     * used, and the list needs its layout manager and adapter before the posted runnable runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_bill);
        sessionManager = new SessionManager(HistoryBillActivity.this);
        handler = new Handler();
        items = new ArrayList();
        // Starting at 1 keeps loadCount below 2, so the first fetch shows the loading dialog.
        loadCount = 1;

        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        userLevel = sharedPreferences.getInt("KEY_type", 0);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        baseUrl = sharedPreferences.getString("KEY_url", null);

        // Token forwarded unchanged to every screen opened from the menu.
        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        noRecordView = (TextView) findViewById(R.id.tv_noRecord);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home1);
        // Set after setSupportActionBar, which installs its own navigation handler that would
        // otherwise replace this one.
        toolbar.setNavigationOnClickListener(new BillHomeClickListener(HistoryBillActivity.this));
        loadingDialog = new ProgressDialog(HistoryBillActivity.this);
        loadingDialog.setMessage("Loading.....");
        // Non-cancelable, so the back key cannot dismiss it while a request is pending.
        loadingDialog.setCancelable(false);

        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isConnected();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_bill_history);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        historyAdapter = new HistoryAdapter(HistoryBillActivity.this, items, recyclerView);
        recyclerView.setAdapter(historyAdapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_bill_history);
        swipeRefresh.setOnRefreshListener(HistoryBillActivity.this);

        // View.post defers the runnable until the view's message queue processes it after onCreate
        // returns, so the load-more listener below is attached by then.
        recyclerView.post(new BillRetryRunnable(HistoryBillActivity.this));

        //set load more listener for the RecyclerView adapter
        historyAdapter.setLoadMoreListener(new BillLoadMoreListener(HistoryBillActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A fresh connectivity check on every menu tap; when offline no item is acted on and only
        // the toast appears.
        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isConnected();
        int id = item.getItemId();
        if (isOnline) {
            if (id == R.id.action_rate) {
                Intent intent = new Intent(HistoryBillActivity.this, RateActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving the opened screen
                // does not return here.
                finish();
            }

            if (id == R.id.action_pin) {
                Intent intent = new Intent(HistoryBillActivity.this, PinActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }

            if (id == R.id.action_pass) {
                Intent intent = new Intent(HistoryBillActivity.this, PasswordActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }

            if (id == R.id.action_profile) {
                Intent intent = new Intent(HistoryBillActivity.this, ProfileActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                startActivity(intent);
                finish();
            }

            if (id == R.id.action_logout) {
                logout();
            }
        } else Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        // Every item, handled or not and online or not, is reported as consumed.
        return true;
    }
}
