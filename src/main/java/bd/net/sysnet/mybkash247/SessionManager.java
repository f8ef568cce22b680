package bd.net.sysnet.mybkash247;

import android.content.Context;

/**
 * Built by each history screen as it opens, on that screen's context.
 */
public class SessionManager {

    final Context context;

    public SessionManager(Context context) {
        this.context = context;
    }
}
