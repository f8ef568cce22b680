/*
 * Displays a paged, swipe-refreshable list of history entries fetched from "/history" with
 * KEY_SERVICE "2", using the activity_history_prepaid layout and a HistoryAdapter. onCreate loads
 * the user name, level and base URL from MyPref plus the userKey extra, builds the toolbar, dialog
 * and list, then posts a CardRetryRunnable and attaches a CardLoadMoreListener. Each fetch goes
 * through requestCardHistory, which stores the encrypted parameters in encryptedRequest and queues
 * a CardHistoryRequest. The options menu, checked for connectivity first, opens the rate, PIN,
 * password or profile screens with userKey or sends a logout request.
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

public class HistoryCardActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Bound to the UI thread's looper because it is created inside onCreate.
	 */
	protected Handler handler;
	/**
	 * Read from MyPref in onCreate; any absent key stays null.
	 */
	String baseUrl, deviceId, encryptedRequest, userName, userKey;
	private String brand;
	ProgressDialog loadingDialog;
	private Toolbar toolbar;
	private NetworkChecker networkChecker;
	/**
	 * Refreshed from NetworkChecker before every fetch or menu action; false until onCreate first
	 * checks.
	 */
	Boolean isOnline = false;
	String[] dates, amounts, statuses, categories,
			references, titles, codes, times, channels, messages, fees;
	TextView noRecordView;
	/**
	 * Set to 1 in onCreate; requestCardHistory shows the dialog only when this is below 2.
	 */
	int loadCount = 0;
	/**
	 * Set by onRefresh so later fetches do not pop up the blocking dialog on top of the swipe
	 * gesture.
	 */
	Boolean isRefreshing = false;
	private SessionManager sessionManager;
	private RecyclerView recyclerView;
	HistoryAdapter historyAdapter;
	private SwipeRefreshLayout swipeRefresh;
	private int userLevel;
	ArrayList items;
	/**
	 * Sent as KEY_LIMIT; onRefresh resets it to 20.
	 */
	int pageLimit = 20;

	final void requestCardHistory() {

		// The map's toString output, such as "{KEY_USERNAME=..., KEY_LIMIT=20, ...}" in hash
		// order, is the plaintext passed to AesCipher.
		Map<String, String> postParam = new HashMap<String, String>();
		postParam.put("KEY_USERNAME", userName);
		postParam.put("KEY_USERLEVEL", String.valueOf(userLevel));
		postParam.put("KEY_LIMIT", String.valueOf(pageLimit));
		postParam.put("KEY_SERVICE", "2");

		try {
			// On an exception the user sees the exception text as a toast, and execution continues
			// to queue the request with encryptedRequest unchanged.
			encryptedRequest = AesCipher.encode(new AesCipher().encrypt(postParam.toString()));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}

		// Both conditions must hold: a first load (loadCount 1) that is not a swipe refresh shows
		// the dialog.
		if (loadCount < 2 && !isRefreshing)
			loadingDialog.show();
		// The two listeners receive the server's reply or error; nothing here waits for it.
		StringRequest jsonRequest = new CardHistoryRequest(HistoryCardActivity.this, Request.Method.POST,
				(baseUrl + "/history"),
				new CardHistoryResponseListener(HistoryCardActivity.this),
				new CardHistoryErrorListener(HistoryCardActivity.this));
		RequestQueue requestQueue = Volley.newRequestQueue(HistoryCardActivity.this);
		// One attempt with a 120000 ms (120 s) timeout; zero retries makes the 1.0 multiplier
		// irrelevant.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
		requestQueue.add(jsonRequest);
	}

	/**
	 * Shows the dialog and queues a CardUserRequest to baseUrl + "/logout"; the logout listeners
	 * decide what happens next.
	 */
	private void logout() {
		Map<String, String> postParam = new HashMap<String, String>();

		loadingDialog.show();
		StringRequest jsonRequest = new CardUserRequest(HistoryCardActivity.this, Request.Method.POST,
				(baseUrl + "/logout"), new CardLogoutResponseListener(
						HistoryCardActivity.this),
				new CardLogoutErrorListener(HistoryCardActivity.this));
		RequestQueue requestQueue = Volley.newRequestQueue(HistoryCardActivity.this);
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
		requestQueue.add(jsonRequest);
	}

	@Override
	public void onRefresh() {
		// Reset so a pull-to-refresh asks for the first 20 entries again.
		pageLimit = 20;
		isRefreshing = true;
		// Hidden again at the end of this method, as soon as the request is queued rather than
		// when the reply comes back.
		swipeRefresh.setRefreshing(true);
		isOnline = networkChecker.isConnected();
		if (isOnline)
			requestCardHistory();
		else
			Toast.makeText(getApplicationContext(),
					"No Internet Connection.",
					Toast.LENGTH_LONG).show();
		swipeRefresh.setRefreshing(false);
	}

	/**
	 * getSupportActionBar() is only used after setSupportActionBar, and the RecyclerView gets its
	 * layout manager and adapter before the retry runnable is posted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_prepaid);

		sessionManager = new SessionManager(HistoryCardActivity.this);
		handler = new Handler();
		items = new ArrayList();
		// Begins below 2, so the first fetch shows the loading dialog.
		loadCount = 1;

		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"MyPref", Context.MODE_PRIVATE);
		brand = sharedPreferences.getString("KEY_brand", null);
		userName = sharedPreferences.getString("KEY_userName", null);
		// 0 when KEY_type was never stored.
		userLevel = sharedPreferences.getInt("KEY_type", 0);
		deviceId = sharedPreferences.getString("KEY_deviceId", null);
		baseUrl = sharedPreferences.getString("KEY_url", null);

		// Passed along to each menu target so those screens get the same key.
		userKey = getIntent().getStringExtra("KEY_userKey");
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle(brand);
		setSupportActionBar(toolbar);
		noRecordView = (TextView) findViewById(R.id.tv_noRecord);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home1);
		// Must follow setSupportActionBar, which sets its own navigation click handler.
		toolbar.setNavigationOnClickListener(new CardHomeClickListener(
				HistoryCardActivity.this));
		loadingDialog = new ProgressDialog(HistoryCardActivity.this);
		loadingDialog.setMessage("Loading.....");
		// Back cannot dismiss it while a request is in flight.
		loadingDialog.setCancelable(false);

		networkChecker = new NetworkChecker(getApplicationContext());
		isOnline = networkChecker.isConnected();

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view_card_history);
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		historyAdapter = new HistoryAdapter(HistoryCardActivity.this,
				items, recyclerView);
		recyclerView.setAdapter(historyAdapter);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_card_history);
		swipeRefresh.setOnRefreshListener(HistoryCardActivity.this);

		// Runs once the view's message queue reaches it, after onCreate has finished and the
		// load-more listener is set.
		recyclerView.post(new CardRetryRunnable(HistoryCardActivity.this));

		//set load more listener for the RecyclerView adapter
		historyAdapter.setLoadMoreListener(new CardLoadMoreListener(HistoryCardActivity.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Connectivity is checked anew on each menu tap; offline, every item just shows the toast.
		networkChecker = new NetworkChecker(getApplicationContext());
		isOnline = networkChecker.isConnected();
		int id = item.getItemId();
		if (isOnline) {
			if (id == R.id.action_rate) {
				Intent intent = new Intent(HistoryCardActivity.this,
						RateActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				startActivity(intent);
				// Finishing drops this screen from the back stack.
				finish();
			}

			if (id == R.id.action_pin) {
				Intent intent = new Intent(HistoryCardActivity.this,
						PinActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				startActivity(intent);
				finish();
			}

			if (id == R.id.action_pass) {
				Intent intent = new Intent(HistoryCardActivity.this,
						PasswordActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				startActivity(intent);
				finish();
			}

			if (id == R.id.action_profile) {
				Intent intent = new Intent(HistoryCardActivity.this,
						ProfileActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				startActivity(intent);
				finish();
			}

			if (id == R.id.action_logout) {
				logout();
			}
		} else
			Toast.makeText(getApplicationContext(), "No Internet Connection.",
					Toast.LENGTH_LONG).show();
		// Returns true for every item, including unmatched ones.
		return true;
	}

}
