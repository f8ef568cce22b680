package bd.net.sysnet.mybkash247;

import java.util.HashMap;
import java.util.Map;

class HistoryRequest extends a.b.a.a.o
{
    final HistoryBillActivity activity;

    HistoryRequest(HistoryBillActivity act, int method, String url, a.b.a.x listener, a.b.a.w errorListener)
    {
        super(method, url, listener, errorListener);
        activity = act;
    }

    @Override
    protected Map a()
    {
        HashMap params = new HashMap();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedRequest);
        return params;
    }
}
