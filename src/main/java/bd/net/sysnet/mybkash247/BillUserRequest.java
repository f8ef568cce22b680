/*
 * A form POST from the bill screen that sends the user key, the device id and the user name, with
 * the reply going to the listeners given.
 */
package bd.net.sysnet.mybkash247;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class BillUserRequest extends StringRequest
{
    final HistoryBillActivity activity;

    BillUserRequest(HistoryBillActivity act, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        activity = act;
    }

    /**
     * Where the history request sends KEY_DATA, this one sends KEY_USERNAME. The fields are read
     * when Volley builds the body.
     */
    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_USERNAME", activity.userName);
        return params;
    }
}
