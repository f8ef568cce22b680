package bd.net.sysnet.mybkash247;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends a.b.a.a.o
{
    final FakeActivity activity;

    LoginRequest(FakeActivity act, int method, String url, a.b.a.x listener, a.b.a.w errorListener)
    {
        super(method, url, listener, errorListener);
        activity = act;
    }

    @Override
    protected Map a()
    {
        HashMap params = new HashMap();
        params.put("KEY_DATA", activity.loginData);
        return params;
    }
}
