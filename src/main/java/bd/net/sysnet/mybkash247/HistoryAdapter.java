/*
 * Backs the paged transaction history list. Non-null entries are FlexiHistoryItem rows drawn
 * through HistoryViewHolder. A null entry stands for the loading row and gets a ProgressViewHolder
 * with an indeterminate spinner. HistoryScrollListener writes totalItemCount, firstVisibleItem and
 * loading on this adapter and calls loadMoreListener.onLoadMore. The owner calls setLoaded once
 * the page is in, so the next threshold crossing can fire again. A tap on a row opens a details
 * dialog through HistoryItemClickListener, which reads the item that the last bind stored on the
 * holder.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list by reference. Entries the caller adds or removes,
     * including the null loading placeholder, appear once the adapter is notified.
     */
    private ArrayList items = new ArrayList();

    private Context context;
    /**
     * View type for a real row. A position holding a null entry gets viewTypeProgress (0) instead.
     */
    private final int viewTypeItem = 1;
    private final int viewTypeProgress = 0;

    /**
     * May stay null. In that case the scroll listener still sets loading but nothing is fetched.
     */
    LoadMoreListener loadMoreListener;

    /**
     * Rows of slack before the end. With 20 items and position 15 first visible, 20 <= 15 + 5
     * holds, so a load is requested.
     */
    int visibleThreshold = 5;
    /**
     * Rewritten by HistoryScrollListener on each scroll event.
     */
    int totalItemCount, firstVisibleItem;
    /**
     * True from the moment onLoadMore fires until setLoaded is called. It blocks repeat requests
     * during that window.
     */
    boolean loading;

    @Override
    public int getItemCount() {
        // Assumes items is non-null. A null list passed to the constructor throws here.
        return items.size();
    }

    public HistoryAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        // The scroll listener is added only when the layout manager is a LinearLayoutManager. With
        // any other layout manager, paging never starts.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new HistoryScrollListener(this, linearLayoutManager));

        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row. Any non-null entry is treated as a FlexiHistoryItem
        // when bound.
        if (items.get(position) != null) {
            return viewTypeItem;
        } else {
            return viewTypeProgress;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Only viewTypeItem gets a history row. Every other value, including 0, gets the progress
        // layout.
        if (viewType == viewTypeItem) {
            View historyFlexi = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_history, parent, false);
            viewHolder = new HistoryViewHolder(this, historyFlexi);
        } else {
            View progress = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(progress);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            // The cast holds because HistoryViewHolder is created only for non-null entries.
            FlexiHistoryItem historyFlexi = (FlexiHistoryItem) items.get(position);
            String accountNo = historyFlexi.getNumber();
            String amount = historyFlexi.getAmount();
            String cost = historyFlexi.getCost();
            String balance = historyFlexi.getBalance();
            String transactionId = historyFlexi.getTransactionId();
            int status = historyFlexi.getStatus();
            int intservice = historyFlexi.getServiceId();
            String strservice = historyFlexi.getServiceName();
            String time = historyFlexi.getTime();
            HistoryViewHolder historyFlexiViewHolder = (HistoryViewHolder) holder;
            historyFlexiViewHolder.number.setText(accountNo);
            historyFlexiViewHolder.amount.setText(amount);
            historyFlexiViewHolder.cost.setText(cost);
            historyFlexiViewHolder.balance.setText(balance);

            // Each status block sets every field it touches, because a recycled holder keeps
            // whatever the previous row left. A status outside 0-4 changes nothing, so that row
            // shows the old status text, colours and visibility. Pending (0) and Process (1) hide
            // transaction id and time and use white text on a coloured badge.
            if (status == 0) {
                historyFlexiViewHolder.transactionId.setVisibility(View.GONE);
                historyFlexiViewHolder.time.setVisibility(View.GONE);
                historyFlexiViewHolder.status.setText("Pending");
                historyFlexiViewHolder.status.setTextSize(10);
                historyFlexiViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.white));
                historyFlexiViewHolder.status.setBackgroundResource(R.color.pending_color);
            }

            if (status == 1) {
                historyFlexiViewHolder.transactionId.setVisibility(View.GONE);
                historyFlexiViewHolder.time.setVisibility(View.GONE);
                historyFlexiViewHolder.status.setText("Process");
                historyFlexiViewHolder.status.setTextSize(10);
                historyFlexiViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.white));
                historyFlexiViewHolder.status.setBackgroundResource(R.color.processed_color);
            }
            if (status == 2) {
                // The finished states 2, 3 and 4 show transaction id and time, and invert the
                // style to coloured text on white.
                historyFlexiViewHolder.transactionId.setVisibility(View.VISIBLE);
                historyFlexiViewHolder.transactionId.setText(transactionId);
                historyFlexiViewHolder.time.setVisibility(View.VISIBLE);
                historyFlexiViewHolder.time.setText(time);
                historyFlexiViewHolder.status.setText("Failed");
                historyFlexiViewHolder.status.setTextSize(10);
                historyFlexiViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.failed_color));
                historyFlexiViewHolder.status.setBackgroundResource(R.color.white);
            }

            if (status == 3) {
                historyFlexiViewHolder.transactionId.setVisibility(View.VISIBLE);
                historyFlexiViewHolder.transactionId.setText(transactionId);
                historyFlexiViewHolder.time.setVisibility(View.VISIBLE);
                historyFlexiViewHolder.time.setText(time);
                historyFlexiViewHolder.status.setText("Cancel");
                historyFlexiViewHolder.status.setTextSize(10);
                historyFlexiViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.canceled_color));
                historyFlexiViewHolder.status.setBackgroundResource(R.color.white);
            }

            if (status == 4) {
                historyFlexiViewHolder.transactionId.setVisibility(View.VISIBLE);
                historyFlexiViewHolder.transactionId.setText(transactionId);
                historyFlexiViewHolder.time.setVisibility(View.VISIBLE);
                historyFlexiViewHolder.time.setText(time);
                historyFlexiViewHolder.status.setText("Complete");
                // Complete is drawn at size 11, while the other states use 10.
                historyFlexiViewHolder.status.setTextSize(11);
                historyFlexiViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.completed_color));
                historyFlexiViewHolder.status.setBackgroundResource(R.color.white);
            }

            // Uses the same id-to-icon table as DashboardAdapter, without a title colour.
            if (intservice == 1) {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background_sms);
                historyFlexiViewHolder.historyImage.setImageResource(R.drawable.sms);
            } else if (intservice == 2) {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background_prepaid);
                historyFlexiViewHolder.historyImage.setImageResource(R.drawable.buycard);
            } else if (intservice == 4) {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background_billpay);
                historyFlexiViewHolder.historyImage.setImageResource(R.drawable.billpay);
            } else if (intservice == 8) {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background_flexi);
                historyFlexiViewHolder.historyImage.setImageResource(R.drawable.flexiload);
            } else if (intservice == 32) {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background_bkash);
                historyFlexiViewHolder.historyImage.setImageResource(R.drawable.bkash);
            } else if (intservice == 64) {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background_dbbl);
                historyFlexiViewHolder.historyImage.setImageResource(R.drawable.dbbl);
            } else if (intservice == 128) {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background_sure);
                historyFlexiViewHolder.historyImage.setImageResource(R.drawable.surecash);
            } else if (intservice == 256) {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background_mobi);
                historyFlexiViewHolder.historyImage.setImageResource(R.drawable.mobicash);
            } else {
                historyFlexiViewHolder.historyImage.setBackgroundResource(R.drawable.button_background);

                // Fallback icon: first letter of the service name drawn as text
                String character = strservice.substring(0, 1);
                // Size 30, half the dashboard tile's 60. The letter comes from the service name,
                // so an empty service name has already failed at substring.
                a.a.a.a_2 drawable = a.a.a.a_2.a().c().a(Color.WHITE).a(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)).b(30).a().b().d().a(character, Color.TRANSPARENT);

                historyFlexiViewHolder.historyImage.setImageDrawable(drawable);
            }

            // HistoryItemClickListener reads this field on tap. Without it, a tap would show an
            // earlier item bound to this holder, or fail if none was ever bound.
            historyFlexiViewHolder.item = historyFlexi;

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * A null listener is allowed. The scroll listener then still sets loading, so setLoaded is
     * needed either way.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Must be called after each page is added. Until then loading stays true and no further load
     * fires.
     */
    public void setLoaded() {
        loading = false;
    }

}
