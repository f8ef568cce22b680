/*
 * Caches the views of one SMS history row and the SmsHistoryItem bound to it. Its click listener
 * is created once here and given this holder and the adapter.
 */
package bd.net.sysnet.mybkash247;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SmsHistoryViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView number;
    public TextView cost;
    public TextView sms;
    public TextView time;
    public TextView status;

    /**
     * Set by SmsHistoryAdapter.onBindViewHolder on each bind, and null before the first.
     */
    public SmsHistoryItem item;

    final SmsHistoryAdapter adapter;

    public SmsHistoryViewHolder(SmsHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        image = (ImageView) itemView.findViewById(R.id.image_sms_history);
        number = (TextView) itemView.findViewById(R.id.tv_sms_number);
        cost = (TextView) itemView.findViewById(R.id.tv_sms_cost);
        sms = (TextView) itemView.findViewById(R.id.tv_sms);
        time = (TextView) itemView.findViewById(R.id.tv_sms_time);
        status = (TextView) itemView.findViewById(R.id.tv_sms_status);
        // The listener receives this holder rather than an item, while item is replaced at every
        // bind. One listener therefore lasts through recycling.
        itemView.setOnClickListener(new SmsDetailsClickListener(this, adapter));
    }
}
