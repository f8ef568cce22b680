/*
 * Maps taps on a SecondActivity history menu to screens: positions 0 to 4 open the flexi, SMS,
 * card and bill histories and the report, each given the user key under KEY_userKey. Positions
 * above 4 do nothing. The connection check comes first, so without a connection any tap, even on
 * an unhandled position, shows a No Internet toast.
 */
package bd.net.sysnet.mybkash247;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class HistoryMenuClickListener implements AdapterView.OnItemClickListener
{
    final SecondActivity activity;

    HistoryMenuClickListener(SecondActivity act)
    {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (this.activity.isConnected)
        {
            if (position == 0)
            {
                // Each branch sends the same KEY_userKey extra, read from the activity at click
                // time.
                Intent i = new Intent(this.activity, HistoryFlexiActivity.class);
                i.putExtra("KEY_userKey", this.activity.userKey);
                this.activity.startActivity(i);
            }
            else if (position == 1)
            {
                Intent i2 = new Intent(this.activity, HistorySMSActivity.class);
                i2.putExtra("KEY_userKey", this.activity.userKey);
                this.activity.startActivity(i2);
            }
            else if (position == 2)
            {
                Intent i3 = new Intent(this.activity, HistoryCardActivity.class);
                i3.putExtra("KEY_userKey", this.activity.userKey);
                this.activity.startActivity(i3);
            }
            else if (position == 3)
            {
                Intent i4 = new Intent(this.activity, HistoryBillActivity.class);
                i4.putExtra("KEY_userKey", this.activity.userKey);
                this.activity.startActivity(i4);
            }
            else if (position == 4)
            {
                // Position 4 opens ReportActivity rather than a history screen.
                Intent i5 = new Intent(this.activity, ReportActivity.class);
                i5.putExtra("KEY_userKey", this.activity.userKey);
                this.activity.startActivity(i5);
            }
        }
        else
        {
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
}
