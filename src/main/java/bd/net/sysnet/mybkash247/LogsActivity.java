/*
 * Shows a toolbar titled with the stored brand and provides the shared main menu, whose items open
 * the rate, PIN, password or profile screens with the incoming userKey and close this one.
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

public class LogsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private String brand;
    /**
     * Taken from the launching intent and forwarded to whichever screen the menu opens.
     */
    private String userKey;
    private ProgressDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);

        // Only KEY_brand is read; a missing value leaves the toolbar title null.
        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brand = sharedPreferences.getString("KEY_brand", null);

        userKey = getIntent().getStringExtra("KEY_userKey");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(brand);
        // Registers the toolbar as the action bar, so menu_main items appear on it.
        setSupportActionBar(toolbar);
        loadingDialog = new ProgressDialog(LogsActivity.this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * No connectivity check happens here, and only four ids are matched; any other id, logout
     * included, falls through to return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_rate) {
            Intent intent = new Intent(LogsActivity.this, RateActivity.class);
            intent.putExtra("KEY_userKey", userKey);
            startActivity(intent);
            // Finishing drops this screen from the back stack.
            finish();
        }

        if (id == R.id.action_pin) {
            Intent intent = new Intent(LogsActivity.this, PinActivity.class);
            intent.putExtra("KEY_userKey", userKey);
            startActivity(intent);
            finish();
        }

        if (id == R.id.action_pass) {
            Intent intent = new Intent(LogsActivity.this, PasswordActivity.class);
            intent.putExtra("KEY_userKey", userKey);
            startActivity(intent);
            finish();
        }

        if (id == R.id.action_profile) {
            Intent intent = new Intent(LogsActivity.this, ProfileActivity.class);
            intent.putExtra("KEY_userKey", userKey);
            startActivity(intent);
            finish();
        }
        // Every item is reported as handled, matched or not.
        return true;
    }
}
