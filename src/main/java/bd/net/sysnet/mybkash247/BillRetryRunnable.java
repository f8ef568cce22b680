/*
 * Requests bill history if the activity's isOnline flag is set, and otherwise shows a
 * no-connection toast.
 */
package bd.net.sysnet.mybkash247;

import android.widget.Toast;

/**
 * Makes the first request once the screen is up.
 */
class BillRetryRunnable implements Runnable
{
    final HistoryBillActivity activity;

    BillRetryRunnable(HistoryBillActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        // The flag is read when the runnable runs, not when it was posted.
        if (this.activity.isOnline)
            this.activity.requestBillHistory();
        else
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
    }
}
