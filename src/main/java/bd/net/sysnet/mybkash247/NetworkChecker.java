/*
 * Answers at call time whether the device has an active, connected network, using the
 * ConnectivityManager of the given context.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkChecker {

    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Null means no active network; a network that is still connecting counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
