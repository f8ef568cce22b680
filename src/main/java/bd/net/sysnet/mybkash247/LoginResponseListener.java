/*
 * Decrypts the login reply and reads its success code. On 1 it writes the session values that the
 * dashboard and report screens read back from MyPref, stores the services, and replaces the login
 * screen with the dashboard. On 0 or 3 it shows a toast and leaves the login screen open.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Keeps what the login answer gives and opens the dashboard.
 */
class LoginResponseListener implements Response.Listener<String>
{
    final FakeActivity activity;

    LoginResponseListener(FakeActivity act)
    {
        activity = act;
    }

    @Override
    public void onResponse(String response)
    {
        handleLogin(response);
    }

    public void handleLogin(String strResponse)
    {
        // Dismissed before parsing, so the dialog closes on every outcome, including a reply that
        // fails to decrypt.
        this.activity.progressDialog.dismiss();
        try
        {
            AesCipher aes = new AesCipher();
            // A decrypt or JSON failure, or a missing key below, lands in the catch, which toasts
            // the exception.
            JSONObject obj = new JSONObject(new String(aes.decrypt(strResponse)));
            int success = obj.getInt("success");
            if (success == 1)
            {
                // SecondActivity and ReportActivity read KEY_brand, KEY_userName, KEY_deviceId and
                // KEY_url from this file in onCreate.
                SharedPreferences pref = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("KEY_url", this.activity.url);
                editor.putString("KEY_userName", this.activity.userName);
                editor.putInt("KEY_type", obj.getInt("type"));
                editor.putString("KEY_brand", obj.getString("brand"));
                editor.putString("KEY_deviceId", this.activity.deviceId);
                editor.commit();
                this.activity.settings.save(this.activity.userName);
                this.activity.dbHelper.saveServices(obj.getJSONArray("services"));

                Intent nextActivity = new Intent(this.activity, SecondActivity.class);
                // The user key goes only into the intent, not into preferences.
                nextActivity.putExtra("KEY_userKey", obj.getString("userkey"));
                this.activity.startActivity(nextActivity);
                // Finishing removes the login screen, so back from the dashboard doesn't return to
                // it.
                this.activity.finish();
            }
            else if (success == 0)
            {
                Toast.makeText(this.activity, obj.getString("error"), Toast.LENGTH_LONG).show();
            }
            else if (success == 3)
            {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
