/*
 * Goes from the bill history screen to SecondActivity and passes the user key under KEY_userKey.
 */
package bd.net.sysnet.mybkash247;

import android.content.Intent;
import android.view.View;

class BillHomeClickListener implements View.OnClickListener
{
    final HistoryBillActivity activity;

    BillHomeClickListener(HistoryBillActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(View v)
    {
        Intent homeIntent = new Intent(activity, SecondActivity.class);
        homeIntent.putExtra("KEY_userKey", activity.userKey);
        // The new task replaces the whole back stack, so Back from SecondActivity does not reopen
        // this history screen.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(homeIntent);
    }
}
