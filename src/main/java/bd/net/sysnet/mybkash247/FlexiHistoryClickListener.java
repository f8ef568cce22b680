/*
 * Item click handler for a list in SecondActivity that opens HistoryFlexiActivity with the user
 * key when the first row is tapped, or toasts that there is no connection.
 */
package bd.net.sysnet.mybkash247;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class FlexiHistoryClickListener implements AdapterView.OnItemClickListener
{
    final SecondActivity activity;

    FlexiHistoryClickListener(SecondActivity act)
    {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only position 0 is handled, and the connection check sits inside it, so taps on other
        // rows show no toast either.
        if (position == 0)
        {
            if (this.activity.isConnected)
            {
                Intent i = new Intent(this.activity, HistoryFlexiActivity.class);
                i.putExtra("KEY_userKey", this.activity.userKey);
                this.activity.startActivity(i);
            }
            else
            {
                Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
