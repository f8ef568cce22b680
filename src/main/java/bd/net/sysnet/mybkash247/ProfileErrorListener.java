/*
 * Volley error handler for SecondActivity that dismisses its progress dialog and shows the error's
 * text in a long toast tied to the activity itself.
 */
package bd.net.sysnet.mybkash247;

import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileErrorListener implements Response.ErrorListener
{
    final SecondActivity activity;

    ProfileErrorListener(SecondActivity act)
    {
        activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, error.toString(), Toast.LENGTH_LONG).show();
    }
}
