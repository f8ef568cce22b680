/*
 * Shows SMS send history with the same paging handshake as the transaction history.
 * SmsHistoryScrollListener updates totalItemCount, firstVisibleItem and loading here and calls
 * loadMoreListener.onLoadMore, and the owner calls setLoaded after appending. Every row uses the
 * SMS icon; only number, cost, message text, time and status vary. Each bind stores the item on
 * the holder for SmsDetailsClickListener.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Paged list of SmsHistoryItem rows, built like HistoryAdapter. Null entries are loading rows, and
 * paging needs a LinearLayoutManager.
 */
public class SmsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list. Entries are cast to SmsHistoryItem
     * when non-null.
     */
    private ArrayList items = new ArrayList();

    private Context context;
    private final int viewTypeItem = 1;
    private final int viewTypeProgress = 0;

    LoadMoreListener loadMoreListener;

    /**
     * With 12 items and position 7 first visible, 12 <= 7 + 5 holds, so a load fires.
     */
    int visibleThreshold = 5;
    int totalItemCount, firstVisibleItem;
    /**
     * Set by the scroll listener when a load fires, and cleared only by setLoaded.
     */
    boolean loading;

    public SmsHistoryAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        // The layout manager must already be set on the RecyclerView when this constructor runs.
        // Otherwise the check sees null and no scroll listener is added.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new SmsHistoryScrollListener(this, linearLayoutManager));

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. getItemViewType and onBindViewHolder index the list
        // directly, but RecyclerView only asks for positions below this count.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) != null) {
            return viewTypeItem;
        } else {
            return viewTypeProgress;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Any type other than viewTypeItem gets the progress layout and SmsProgressViewHolder.
        if (viewType == viewTypeItem) {
            View smsHistory = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_sms_history, parent, false);
            viewHolder = new SmsHistoryViewHolder(this, smsHistory);
        } else {
            View progress = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);
            viewHolder = new SmsProgressViewHolder(progress);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SmsHistoryViewHolder) {
            SmsHistoryItem historyItem = (SmsHistoryItem) items.get(position);
            String number = historyItem.getNumber();
            String cost = historyItem.getCost();
            String sms = historyItem.getSms();
            int status = historyItem.getStatus();
            String time = historyItem.getTime();

            SmsHistoryViewHolder history = (SmsHistoryViewHolder) holder;
            // The icon is fixed for every row, unlike the per-service icons in the transaction
            // history.
            history.image.setBackgroundResource(R.drawable.button_background_sms);
            history.image.setImageResource(R.drawable.sms);
            history.number.setText(number);
            history.cost.setText(cost);
            history.sms.setText(sms);

            // Statuses 0 and 1 hide the time and use white text on a coloured badge; 2-4 show the
            // time with coloured text on white. A status outside 0-4 keeps the recycled holder's
            // previous time visibility and badge.
            if (status == 0) {
                history.time.setVisibility(View.GONE);
                history.status.setText("Pending");
                history.status.setTextSize(10);
                history.status.setTextColor(ContextCompat.getColor(context, R.color.white));
                history.status.setBackgroundResource(R.color.pending_color);
            }

            if (status == 1) {
                history.time.setVisibility(View.GONE);
                history.status.setText("Process");
                history.status.setTextSize(10);
                history.status.setTextColor(ContextCompat.getColor(context, R.color.white));
                history.status.setBackgroundResource(R.color.processed_color);
            }
            if (status == 2) {
                history.time.setVisibility(View.VISIBLE);
                history.time.setText(time);
                history.status.setText("Failed");
                history.status.setTextSize(10);
                history.status.setTextColor(ContextCompat.getColor(context, R.color.failed_color));
                history.status.setBackgroundResource(R.color.white);
            }

            if (status == 3) {
                history.time.setVisibility(View.VISIBLE);
                history.time.setText(time);
                history.status.setText("Cancel");
                history.status.setTextSize(10);
                history.status.setTextColor(ContextCompat.getColor(context, R.color.canceled_color));
                history.status.setBackgroundResource(R.color.white);
            }

            if (status == 4) {
                history.time.setVisibility(View.VISIBLE);
                history.time.setText(time);
                history.status.setText("Complete");
                // Complete is drawn at size 11, while the other states use 10.
                history.status.setTextSize(11);
                history.status.setTextColor(ContextCompat.getColor(context, R.color.completed_color));
                history.status.setBackgroundResource(R.color.white);
            }

            // Kept for the row's click listener, which reads it on tap.
            history.item = historyItem;
        } else {
            ((SmsProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Call after each page lands. Until then the scroll listener requests nothing more.
     */
    public void setLoaded() {
        loading = false;
    }
}
