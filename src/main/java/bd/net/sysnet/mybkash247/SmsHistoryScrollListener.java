package bd.net.sysnet.mybkash247;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cn;
import android.support.v7.widget.eg;

/**
 * Uses the same paging trigger as HistoryScrollListener, applied to SmsHistoryAdapter's fields.
 */
class SmsHistoryScrollListener extends eg {

        final SmsHistoryAdapter adapter;
        final cn layoutManager;

        SmsHistoryScrollListener(SmsHistoryAdapter historyAdapter, cn manager) {
            this.adapter = historyAdapter;
            this.layoutManager = manager;
        }

        @Override
        public void a(RecyclerView recyclerView, int dx, int dy) {
            super.a(recyclerView, dx, dy);
            this.adapter.totalItemCount = this.layoutManager.x();
            this.adapter.firstVisibleItem = this.layoutManager.k();
            // For example, with 30 rows and first visible 25, 30 <= 25 + 5 calls onLoadMore once.
            // loading then stays true until setLoaded.
            if (!this.adapter.loading && this.adapter.totalItemCount <= this.adapter.firstVisibleItem + this.adapter.visibleThreshold) {
                if (this.adapter.loadMoreListener != null) {
                    this.adapter.loadMoreListener.onLoadMore();
                }
                this.adapter.loading = true;
            }
        }
}
