/*
 * Ends the session when the logout request gets any reply, without reading its body. It opens the
 * login screen as a new task and empties MyPref except for KEY_url, which is set to the screen's
 * baseUrl.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.android.volley.Response;

class SmsLogoutResponseListener implements Response.Listener<String>
{
    final HistorySMSActivity activity;

    SmsLogoutResponseListener(HistorySMSActivity act)
    {
        activity = act;
    }

    @Override
    public void onResponse(String response)
    {
        handleLogout(response);
    }

    public void handleLogout(String strResponse)
    {
        this.activity.loadingDialog.dismiss();
        Intent nextActivity = new Intent(this.activity, FakeActivity.class);
        nextActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(nextActivity);
        SharedPreferences pref = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The clear is committed first, then KEY_url is written and committed, so that key is the
        // only one left.
        editor.clear().commit();
        editor.putString("KEY_url", this.activity.baseUrl).commit();
    }
}
