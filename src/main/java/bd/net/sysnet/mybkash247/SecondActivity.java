/*
 * Builds the dashboard. onCreate reads the session from MyPref and the user key from the intent,
 * then lists the services stored in the local database as a three-column grid and wires the two
 * history lists. If a network was found, it also posts a profile request to the url's /profile
 * path. ProfileResponseListener and ProfileErrorListener receive this activity and handle that
 * reply. The options menu opens the account screens or posts a logout.
 */
package bd.net.sysnet.mybkash247;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * The dashboard: profile and balance, the services stored at login, the history menu and logout.
 */
public class SecondActivity extends AppCompatActivity {

    /**
     * userKey comes from the intent; the other three come from MyPref.
     */
    String userKey, userName, deviceId, url;
    private String brand;
    /**
     * Checked once in onCreate and not refreshed afterward.
     */
    boolean isConnected;
    ProgressDialog progressDialog;
    String balance, fullName, email, mobile;
    TextView balanceText, emailText, nameText;
    /**
     * Parallel arrays filled in onCreate: index i of serviceIds, serviceNames and serviceStatuses
     * describes the same service row.
     */
    int[] serviceIds, serviceStatuses;
    String[] serviceNames;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand", null);
        userName = sharedPreferences.getString("KEY_userName", null);
        deviceId = sharedPreferences.getString("KEY_deviceId", null);
        url = sharedPreferences.getString("KEY_url", null);

        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        setSupportActionBar(toolbar);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        emailText = (TextView) findViewById(R.id.tv_email);
        nameText = (TextView) findViewById(R.id.tv_name);
        progressDialog = new ProgressDialog(SecondActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        isConnected = new NetworkChecker(getApplicationContext()).isConnected();

        DbHelper dbHelper = new DbHelper(this);
        // Columns are read by position: 0 is the id, 1 the name, 2 the status.
        Cursor cursor = dbHelper.getServices();
        // The arrays are sized from the row count, one slot per row; an empty table gives empty
        // arrays and an empty grid.
        serviceIds = new int[cursor.getCount()];
        serviceNames = new String[cursor.getCount()];
        serviceStatuses = new int[cursor.getCount()];
        ArrayList items = new ArrayList();
        // moveToNext starts before the first row and returns false after the last, so i runs from
        // 0 to count minus 1.
        for (int i = 0; cursor.moveToNext(); i++) {
            serviceIds[i] = cursor.getInt(0);
            serviceNames[i] = cursor.getString(1);
            serviceStatuses[i] = cursor.getInt(2);
            items.add(new DashboardItem(serviceIds[i], serviceNames[i]));
        }
        // Closed here because the arrays and items already hold every value needed.
        cursor.close();
        dbHelper.close();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_dashboard);
        // Three columns, so seven services fill two full rows and one cell of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DashboardAdapter dashboardAdapter = new DashboardAdapter(SecondActivity.this, items);
        // Taps on a service go to ServiceClickListener with this activity.
        dashboardAdapter.clickCallback = new ServiceClickListener(SecondActivity.this);
        recyclerView.setAdapter(dashboardAdapter);

        ((ListView) findViewById(R.id.lv_flexi_history))
                .setOnItemClickListener(new FlexiHistoryClickListener(SecondActivity.this));
        ((ListView) findViewById(R.id.lv_history))
                .setOnItemClickListener(new HistoryMenuClickListener(SecondActivity.this));

        // Without a network, only a toast is shown and no profile request is sent.
        if (isConnected)
            requestProfile();
        else
            Toast.makeText(getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
    }

    private void requestProfile() {
        progressDialog.show();
        StringRequest jsonRequest = new ProfileRequest(SecondActivity.this, Request.Method.POST, (url + "/profile"),
                new ProfileResponseListener(SecondActivity.this), new ProfileErrorListener(SecondActivity.this));
        // A fresh queue is created for each request.
        RequestQueue requestQueue = Volley.newRequestQueue(SecondActivity.this);
        // A 120-second timeout, zero retries and a backoff multiplier of 1.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }

    /**
     * Posts to the url's /logout path; ProfileLogoutListener and ProfileFailureListener handle the
     * outcome.
     */
    private void logout() {
        progressDialog.show();
        StringRequest jsonRequest = new ProfileUserRequest(SecondActivity.this, Request.Method.POST, (url + "/logout"),
                new ProfileLogoutListener(SecondActivity.this), new ProfileFailureListener(SecondActivity.this));
        RequestQueue requestQueue = Volley.newRequestQueue(SecondActivity.this);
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
        // Unlike the report screen, there is no network check here and this screen is not
        // finished, so back returns to the dashboard.
        int id = item.getItemId();
        Class next = null;
        if (id == R.id.action_rate)
            next = RateActivity.class;
        if (id == R.id.action_pin)
            next = PinActivity.class;
        if (id == R.id.action_pass)
            next = PasswordActivity.class;
        if (id == R.id.action_profile)
            next = ProfileActivity.class;
        if (next != null) {
            Intent intent = new Intent(SecondActivity.this, next);
            intent.putExtra("KEY_userKey", userKey);
            startActivity(intent);
        }
        if (id == R.id.action_logout)
            logout();
        // Every item is reported as handled.
        return true;
    }
}
