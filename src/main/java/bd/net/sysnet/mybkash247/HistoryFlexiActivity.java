/*
 * Displays a paged, swipe-refreshable list of history entries fetched from "/history" through a
 * HistoryAdapter in the activity_history layout. Unlike sibling screens, its request parameters
 * carry only user name, level and limit, with no KEY_SERVICE. onCreate pulls preferences and the
 * userKey extra, wires toolbar, dialog and list, then posts a FlexiRetryRunnable and attaches a
 * FlexiLoadMoreListener. requestFlexiHistory encrypts the parameters into encryptedRequest and
 * queues a FlexiHistoryRequest whose listeners handle the reply. The menu opens account screens
 * with userKey, finishing this one, or logs out, but only when a connection is present.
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

public class HistoryFlexiActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

	SessionManager sessionManager;
	/**
	 * Created during onCreate, so it posts to the UI thread.
	 */
	protected Handler handler;
	/**
	 * String fields filled from MyPref and the intent in onCreate; missing keys give null.
	 */
	String baseUrl, deviceId, encryptedRequest, userName, planCode,
			userKey;
	private String brand;
	ProgressDialog loadingDialog;
	private Toolbar toolbar;
	private NetworkChecker networkChecker;
	/**
	 * Updated from NetworkChecker right before each fetch or menu action.
	 */
	Boolean isOnline = false;
	String[] dates, amounts, statuses, references, fees, codes, times,
			channels, messages, categories;
	int[] rowColors, iconIds;
	TextView noRecordView;
	/**
	 * onCreate sets 1; the loading dialog appears only while it is under 2.
	 */
	int loadCount = 0;
	/**
	 * After the first swipe refresh this is true and requestFlexiHistory no longer shows the
	 * loading dialog.
	 */
	Boolean isRefreshing = false;
	private SwipeRefreshLayout swipeRefresh;
	private int userLevel;
	private RecyclerView recyclerView;
	HistoryAdapter historyAdapter;
	ArrayList items;
	/**
	 * Entries requested per call via KEY_LIMIT; onRefresh restores 20.
	 */
	int pageLimit = 20;

	final void requestFlexiHistory() {

		// Three keys only; HashMap.toString yields text like "{KEY_USERNAME=..., KEY_USERLEVEL=0,
		// KEY_LIMIT=20}" in hash order, which is what gets encrypted.
		Map<String, String> postParam = new HashMap<String, String>();
		postParam.put("KEY_USERNAME", userName);
		postParam.put("KEY_USERLEVEL", String.valueOf(userLevel));
		postParam.put("KEY_LIMIT", String.valueOf(pageLimit));

		try {
			// A thrown exception is shown as a toast; encryptedRequest then holds its previous
			// value while the request is still queued.
			encryptedRequest = AesCipher.encode(new AesCipher().encrypt(postParam.toString()));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}

		// First non-refresh load: loadCount 1, isRefreshing false, so the dialog shows.
		if (loadCount < 2 && !isRefreshing)
			loadingDialog.show();
		// Results and failures arrive later in the two listener objects.
		StringRequest jsonRequest = new FlexiHistoryRequest(HistoryFlexiActivity.this, Request.Method.POST,
				(baseUrl + "/history"),
				new FlexiHistoryResponseListener(HistoryFlexiActivity.this),
				new FlexiHistoryErrorListener(HistoryFlexiActivity.this));
		RequestQueue requestQueue = Volley.newRequestQueue(HistoryFlexiActivity.this);
		// A single attempt timing out after 120000 ms, that is 120 s; no retries.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
		requestQueue.add(jsonRequest);
	}

	/**
	 * Shows the dialog and queues a FlexiUserRequest to baseUrl + "/logout" under the same
	 * single-attempt policy; the logout listeners take over from there.
	 */
	private void logout() {
		Map<String, String> postParam = new HashMap<String, String>();

		loadingDialog.show();
		StringRequest jsonRequest = new FlexiUserRequest(HistoryFlexiActivity.this, Request.Method.POST,
				(baseUrl + "/logout"), new FlexiLogoutResponseListener(
						HistoryFlexiActivity.this),
				new FlexiLogoutErrorListener(HistoryFlexiActivity.this));
		RequestQueue requestQueue = Volley.newRequestQueue(HistoryFlexiActivity.this);
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
		requestQueue.add(jsonRequest);
	}

	@Override
	public void onRefresh() {
		// A refresh always asks for 20 entries again.
		pageLimit = 20;
		isRefreshing = true;
		// The spinner is turned off at the end of this method, right after queuing, not on
		// response.
		swipeRefresh.setRefreshing(true);
		isOnline = networkChecker.isConnected();
		if (isOnline)
			requestFlexiHistory();
		else
			Toast.makeText(getApplicationContext(),
					"No Internet Connection.",
					Toast.LENGTH_LONG).show();
		swipeRefresh.setRefreshing(false);
	}

	/**
	 * The action bar setup must follow setSupportActionBar, and list wiring must be done before
	 * the posted runnable executes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		sessionManager = new SessionManager(HistoryFlexiActivity.this);
		handler = new Handler();
		items = new ArrayList();
		// Below 2, so the first load shows the dialog.
		loadCount = 1;

		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"MyPref", Context.MODE_PRIVATE);
		brand = sharedPreferences.getString("KEY_brand", null);
		userName = sharedPreferences.getString("KEY_userName", null);
		// Defaults to 0 if KEY_type is not stored.
		userLevel = sharedPreferences.getInt("KEY_type", 0);
		deviceId = sharedPreferences.getString("KEY_deviceId", null);
		baseUrl = sharedPreferences.getString("KEY_url", null);

		// Forwarded to every screen the menu opens.
		userKey = getIntent().getStringExtra("KEY_userKey");
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(brand);
		setSupportActionBar(toolbar);
		noRecordView = (TextView) findViewById(R.id.tv_noRecord);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home1);
		// Placed after setSupportActionBar, which otherwise installs its own navigation handler
		// over this one.
		toolbar.setNavigationOnClickListener(new FlexiSecondActivityClickListener(
				HistoryFlexiActivity.this));
		loadingDialog = new ProgressDialog(HistoryFlexiActivity.this);
		loadingDialog.setMessage("Loading.....");
		// Not cancelable, so back cannot close it mid-request.
		loadingDialog.setCancelable(false);

		networkChecker = new NetworkChecker(getApplicationContext());
		isOnline = networkChecker.isConnected();

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
		// Size does not depend on adapter contents, so RecyclerView can skip re-layout of itself
		// on item changes.
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		historyAdapter = new HistoryAdapter(HistoryFlexiActivity.this, items, recyclerView);
		recyclerView.setAdapter(historyAdapter);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_fl_history);
		swipeRefresh.setOnRefreshListener(HistoryFlexiActivity.this);

		// Deferred to the view's message queue, so it runs after onCreate, with the load-more
		// listener already attached.
		recyclerView.post(new FlexiRetryRunnable(HistoryFlexiActivity.this));

		//set load more listener for the RecyclerView adapter
		historyAdapter.setLoadMoreListener(new FlexiLoadMoreListener(HistoryFlexiActivity.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Checked on every tap; when offline nothing but the toast happens.
		networkChecker = new NetworkChecker(getApplicationContext());
		isOnline = networkChecker.isConnected();
		int id = item.getItemId();
		if (isOnline) {
			if (id == R.id.action_rate) {
				Intent intent = new Intent(HistoryFlexiActivity.this,
						RateActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				startActivity(intent);
				// Closes this screen so it is not left on the back stack.
				finish();
			}

			if (id == R.id.action_pin) {
				Intent intent = new Intent(HistoryFlexiActivity.this,
						PinActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				startActivity(intent);
				finish();
			}

			if (id == R.id.action_pass) {
				Intent intent = new Intent(HistoryFlexiActivity.this,
						PasswordActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				startActivity(intent);
				finish();
			}

			if (id == R.id.action_profile) {
				Intent intent = new Intent(HistoryFlexiActivity.this,
						ProfileActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				startActivity(intent);
				finish();
			}

			// This activity stays open here; the logout listeners handle the result.
			if (id == R.id.action_logout) {
				logout();
			}
		} else
			Toast.makeText(getApplicationContext(), "No Internet Connection.",
					Toast.LENGTH_LONG).show();
		// Every menu item is reported as handled.
		return true;
	}
}
