/*
 * Sends the login as a Volley string request with one form field, KEY_DATA. Its value is the login
 * screen's loginData, read when the body is built; the caller supplies the method and URL.
 */
package bd.net.sysnet.mybkash247;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest
{
    final FakeActivity activity;

    LoginRequest(FakeActivity act, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        activity = act;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_DATA", activity.loginData);
        return params;
    }
}
