/*
 * Used by the flexi history screen: if the screen's isOnline flag is set, it requests flexi
 * history; otherwise it shows a long no-connection toast.
 */
package bd.net.sysnet.mybkash247;

import android.widget.Toast;

/**
 * Makes the first request once the screen is up.
 */
class FlexiRetryRunnable implements Runnable
{
    final HistoryFlexiActivity activity;

    FlexiRetryRunnable(HistoryFlexiActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        if (this.activity.isOnline)
            this.activity.requestFlexiHistory();
        else
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
    }
}
