/*
 * Volley error handler for SecondActivity that dismisses the progress dialog and toasts the error
 * text, differing from ProfileErrorListener only in using the application context.
 */
package bd.net.sysnet.mybkash247;

import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileFailureListener implements Response.ErrorListener
{
    final SecondActivity activity;

    ProfileFailureListener(SecondActivity act)
    {
        activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
