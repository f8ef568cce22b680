/*
 * Requests the next history page from scroll events, keeping its paging state in fields on
 * HistoryAdapter.
 */
package bd.net.sysnet.mybkash247;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class HistoryScrollListener extends RecyclerView.OnScrollListener {
    final HistoryAdapter adapter;
    final LinearLayoutManager layoutManager;

    HistoryScrollListener(HistoryAdapter historyAdapter, LinearLayoutManager manager) {
        this.adapter = historyAdapter;
        this.layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Both counts are refreshed on every scroll event, so the check below uses current values.
        this.adapter.totalItemCount = this.layoutManager.getItemCount();
        this.adapter.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        // Fires when the end is within visibleThreshold rows of the first visible row. With 30
        // items and position 25 first visible, 30 <= 30 triggers.
        if (!this.adapter.loading && this.adapter.totalItemCount <= this.adapter.firstVisibleItem + this.adapter.visibleThreshold) {
            if (this.adapter.loadMoreListener != null) {
                this.adapter.loadMoreListener.onLoadMore();
            }
            // Set even when no listener is registered, so further loads stay blocked until
            // setLoaded.
            this.adapter.loading = true;
        }
    }
}
