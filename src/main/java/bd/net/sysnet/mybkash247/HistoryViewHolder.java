/*
 * Caches the views of one history row and the FlexiHistoryItem last bound to it. The row's click
 * listener is created once here and reads that item on each tap.
 */
package bd.net.sysnet.mybkash247;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    public ImageView historyImage;
    public TextView number;
    public TextView amount;
    public TextView cost;
    public TextView balance;
    public TextView transactionId;
    public TextView time;
    public TextView status;

    /**
     * Assigned by HistoryAdapter.onBindViewHolder on every bind, and null until the first bind.
     */
    public FlexiHistoryItem item;

    final HistoryAdapter adapter;

    public HistoryViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        historyImage = (ImageView) itemView.findViewById(R.id.image_history);
        number = (TextView) itemView.findViewById(R.id.tv_number);
        amount = (TextView) itemView.findViewById(R.id.tv_amount);
        cost = (TextView) itemView.findViewById(R.id.tv_cost);
        balance = (TextView) itemView.findViewById(R.id.tv_bal);
        transactionId = (TextView) itemView.findViewById(R.id.tv_tId);
        time = (TextView) itemView.findViewById(R.id.tv_time);
        status = (TextView) itemView.findViewById(R.id.tv_status);

        // One listener serves this holder for its whole life. It reaches the current data through
        // this holder's item field, so recycling needs no new listener.
        itemView.setOnClickListener(new HistoryItemClickListener(this, adapter));

    }

}
