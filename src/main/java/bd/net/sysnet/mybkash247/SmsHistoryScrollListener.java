/*
 * Requests the next SMS history page once scrolling brings the last row within visibleThreshold of
 * the first visible one. Its paging state lives on SmsHistoryAdapter.
 */
package bd.net.sysnet.mybkash247;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SmsHistoryScrollListener extends RecyclerView.OnScrollListener {

        final SmsHistoryAdapter adapter;
        final LinearLayoutManager layoutManager;

        SmsHistoryScrollListener(SmsHistoryAdapter historyAdapter, LinearLayoutManager manager) {
            this.adapter = historyAdapter;
            this.layoutManager = manager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            this.adapter.totalItemCount = this.layoutManager.getItemCount();
            this.adapter.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
            // For an empty list, findFirstVisibleItemPosition returns NO_POSITION (-1). Then 0 <=
            // -1 + 5 holds, so a load fires on the first scroll event.
            if (!this.adapter.loading && this.adapter.totalItemCount <= this.adapter.firstVisibleItem + this.adapter.visibleThreshold) {
                if (this.adapter.loadMoreListener != null) {
                    this.adapter.loadMoreListener.onLoadMore();
                }
                // Set whether or not a listener exists, so only setLoaded re-arms the check.
                this.adapter.loading = true;
            }
        }
}
