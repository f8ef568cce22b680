/*
 * Login screen, started as the launcher. onCreate loads the saved server address into the URL
 * field, reads the device's ANDROID_ID and builds the progress and exit dialogs. The login button
 * encrypts a map of the user name, password and device id with AesCipher and posts it through
 * LoginRequest to the address plus /login, and LoginResponseListener and LoginErrorListener handle
 * the outcome. The clear button asks before ClearSettingsListener runs, and Back asks before
 * ExitDialogListener leaves.
 */
package bd.net.sysnet.mybkash247;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: logs in to the server at url, asks before Back leaves, and clears the settings.
 */
public class FakeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Its slices [5,21) and [21,37) are the IV and the key that AesCipher shares with the server.
     */
    String keySource = "MB247Fq8zR2LkW9pTx4vN7cJ5hY3sD6gA1eU0oI";
    /**
     * url starts as the saved address and is replaced by the field's text on each login. loginData
     * holds the encrypted and encoded login map.
     */
    String url, userName, password, deviceId, loginData;
    AlertDialog alertDialog;
    LoginSettings settings;
    ProgressDialog progressDialog;
    EditText urlText, userNameText, passwordText;
    DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake);

        SharedPreferences sharedPreferences = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With nothing saved, the default is empty and the URL field starts blank.
        url = sharedPreferences.getString("KEY_url", "");
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        urlText = (EditText) findViewById(R.id.et_url);
        userNameText = (EditText) findViewById(R.id.et_username);
        passwordText = (EditText) findViewById(R.id.et_password);
        urlText.setText(url);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);

        settings = new LoginSettings(this);
        settings.reload();
        dbHelper = new DbHelper(this);

        progressDialog = new ProgressDialog(FakeActivity.this);
        progressDialog.setMessage("Loading.....");
        // The dialog is not cancelable, so Back or a tap outside cannot close it while the login
        // request is pending.
        progressDialog.setCancelable(false);
        alertDialog = new AlertDialog.Builder(this).setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new ExitDialogListener(this))
                .setNegativeButton("No", new NoOpDialogListener(this)).create();
    }

    /**
     * Back only shows the exit question and does not finish the activity here.
     */
    @Override
    public void onBackPressed() {
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            login();
        } else {
            // Only btn_login and btn_clear are wired to this listener, so this branch is the clear
            // button.
            new AlertDialog.Builder(this).setMessage("Clear all settings?")
                    .setPositiveButton("Yes", new ClearSettingsListener(this))
                    .setNegativeButton("No", new NoOpDialogListener(this)).show();
        }
    }

    private void login() {
        url = urlText.getText().toString().trim();
        userName = userNameText.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        password = passwordText.getText().toString();

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("KEY_USERNAME", userName);
        postParam.put("KEY_PASSWORD", password);
        postParam.put("KEY_DEVICE", deviceId);
        try {
            // The text that is encrypted is the HashMap's toString, such as {KEY_DEVICE=d,
            // KEY_USERNAME=u, KEY_PASSWORD=p} in hash order. It is not JSON.
            loginData = AesCipher.encode(new AesCipher().encrypt(postParam.toString()));
        } catch (Exception e) {
            // After this toast the request below is still sent, with loginData unchanged from
            // before, which is null on the first try.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

        progressDialog.show();
        StringRequest jsonRequest = new LoginRequest(FakeActivity.this, Request.Method.POST, (url + "/login"),
                new LoginResponseListener(FakeActivity.this), new LoginErrorListener(FakeActivity.this));
        RequestQueue requestQueue = Volley.newRequestQueue(FakeActivity.this);
        // A 120000 ms timeout, 0 retries and a backoff of 1.0 make one attempt that waits up to
        // two minutes.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }
}
