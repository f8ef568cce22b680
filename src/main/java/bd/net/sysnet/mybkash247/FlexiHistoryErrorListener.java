/*
 * Closes the flexi history screen's loading dialog and shows the Volley failure as a long toast
 * when the request it is attached to fails.
 */
package bd.net.sysnet.mybkash247;

import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class FlexiHistoryErrorListener implements Response.ErrorListener
{
    final HistoryFlexiActivity activity;

    FlexiHistoryErrorListener(HistoryFlexiActivity act)
    {
        activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.activity.loadingDialog.dismiss();
        // The text is the error's toString, so an error with no message, such as a bare
        // TimeoutError, shows only its class name.
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
