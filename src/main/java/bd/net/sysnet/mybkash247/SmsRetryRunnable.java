/*
 * Used by the SMS history screen: if the screen's isOnline flag is set, it requests SMS history;
 * otherwise it shows a long no-connection toast.
 */
package bd.net.sysnet.mybkash247;

import android.widget.Toast;

/**
 * Makes the first request once the screen is up.
 */
class SmsRetryRunnable implements Runnable
{
    final HistorySMSActivity activity;

    SmsRetryRunnable(HistorySMSActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        if (this.activity.isOnline)
            this.activity.requestSmsHistory();
        else
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
    }
}
