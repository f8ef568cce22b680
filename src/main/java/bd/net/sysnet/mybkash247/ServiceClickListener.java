/*
 * Opens a request screen for a tapped service in SecondActivity's list, using three parallel
 * arrays indexed by position: serviceStatuses, serviceIds and serviceNames. A status above zero
 * lets the tap through; id 1 opens the SMS screen, 2 the card screen, 4 the bill-pay screen and
 * any other id the flexi screen, each given the user key, id and name. A status of zero or less
 * only shows a short toast naming the disabled service.
 */
package bd.net.sysnet.mybkash247;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ServiceClickListener implements ItemClickCallback
{
    final SecondActivity activity;

    ServiceClickListener(SecondActivity act)
    {
        activity = act;
    }

    @Override
    public void onServiceClick(View v, int position)
    {
        // position must be a valid index into all three arrays, or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (activity.serviceStatuses[position] > 0) {
            int serviceId = activity.serviceIds[position];
            String serviceName = activity.serviceNames[position];
            // Every branch sends the same three extras; only the target activity changes.
            if (serviceId == 1)
            {
                Intent nextActivity = new Intent(activity, NewRequestSmsActivity.class);
                nextActivity.putExtra("KEY_userKey", this.activity.userKey);
                nextActivity.putExtra("KEY_serviceId", serviceId);
                nextActivity.putExtra("KEY_serviceName", serviceName);
                this.activity.startActivity(nextActivity);
            }
            else if (serviceId == 2)
            {
                Intent nextActivity2 = new Intent(activity, NewRequestCardActivity.class);
                nextActivity2.putExtra("KEY_userKey", this.activity.userKey);
                nextActivity2.putExtra("KEY_serviceId", serviceId);
                nextActivity2.putExtra("KEY_serviceName", serviceName);
                this.activity.startActivity(nextActivity2);
            }
            else if (serviceId == 4)
            {
                Intent nextActivity3 = new Intent(activity, NewRequestBillPayActivity.class);
                nextActivity3.putExtra("KEY_userKey", this.activity.userKey);
                nextActivity3.putExtra("KEY_serviceId", serviceId);
                nextActivity3.putExtra("KEY_serviceName", serviceName);
                this.activity.startActivity(nextActivity3);
            }
            else
            {
                // This branch takes every id other than 1, 2 and 4, including 3 and any id above
                // 4.
                Intent nextActivity4 = new Intent(activity, NewRequestFlActivity.class);
                nextActivity4.putExtra("KEY_userKey", this.activity.userKey);
                nextActivity4.putExtra("KEY_serviceId", serviceId);
                nextActivity4.putExtra("KEY_serviceName", serviceName);
                this.activity.startActivity(nextActivity4);
            }
        } else {
            Toast.makeText(this.activity.getApplicationContext(), activity.serviceNames[position] + " is disabled.", Toast.LENGTH_SHORT).show();
        }
    }
}
