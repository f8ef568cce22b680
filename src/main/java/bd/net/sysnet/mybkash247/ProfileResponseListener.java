/*
 * Handles the profile reply for SecondActivity: the hex body is decrypted by AesCipher into JSON,
 * and its success code picks the outcome. Code 1 copies balance, name, email and mobile into the
 * activity, shows them and saves them with the device id in MyPref; 0 toasts the server's error; 3
 * reports a blocked IP and any other code a time-out, both restarting FakeActivity in a new task.
 * Any decryption, JSON or view failure ends in a toast of the exception.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import com.android.volley.Response;

import org.json.JSONObject;

class ProfileResponseListener implements Response.Listener<String>
{
    final SecondActivity activity;

    ProfileResponseListener(SecondActivity act)
    {
        activity = act;
    }

    @Override
    public void onResponse(String response)
    {
        handleProfile(response);
    }

    public void handleProfile(String strResponse)
    {
        // Dismissing before parsing closes the dialog on every path, whatever the reply holds.
        this.activity.progressDialog.dismiss();
        try
        {
            AesCipher aes = new AesCipher();
            // decrypt throws on empty input or a bad block length, and getInt throws if success is
            // missing, so such replies all land in the catch block.
            JSONObject obj = new JSONObject(new String(aes.decrypt(strResponse)));
            int success = obj.getInt("success");
            if (success == 1)
            {
                // All four keys must be present; getString throws on a missing one, leaving
                // earlier fields already assigned.
                this.activity.balance = obj.getString("balance");
                this.activity.fullName = obj.getString("fullname");
                this.activity.email = obj.getString("email");
                this.activity.mobile = obj.getString("mobile");

                this.activity.balanceText.setText("TK. " + this.activity.balance);
                this.activity.emailText.setText(this.activity.email);
                // An empty fullname falls back to the login user name.
                if (!this.activity.fullName.isEmpty()) {
                    this.activity.nameText.setText(this.activity.fullName);
                } else {
                    this.activity.nameText.setText(this.activity.userName);
                }
                SharedPreferences pref = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("KEY_fullName", this.activity.fullName);
                editor.putString("KEY_mobile", this.activity.mobile);
                editor.putString("KEY_email", this.activity.email);
                editor.putString("KEY_balance", this.activity.balance);
                editor.putString("KEY_deviceId", this.activity.deviceId);
                // commit writes synchronously, on the thread where Volley delivers the response.
                editor.commit();
            }
            else if (success == 0)
            {
                String error = obj.getString("error");
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, error, Toast.LENGTH_LONG).show();
            }
            else if (success == 2)
            {
                // Code 2 and any unrecognised code take the same time-out path.
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                Intent i = new Intent(this.activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(i);
            }
            else if (success == 3)
            {
                // Like the time-out path, a blocked IP sends the user back to FakeActivity in a
                // fresh task.
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent i = new Intent(this.activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(i);
            }
            else
            {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                Intent i = new Intent(this.activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(i);
            }
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
