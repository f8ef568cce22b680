package bd.net.sysnet.mybkash247;

/**
 * Adds the loading row and asks for one more page of 20 rows.
 */
class BillLoadMoreListener implements LoadMoreListener
{
    final HistoryBillActivity activity;

    BillLoadMoreListener(HistoryBillActivity act)
    {
        activity = act;
    }

    @Override
    public void onLoadMore()
    {
        this.activity.items.add(null);
        this.activity.historyAdapter.notifyItemInserted(this.activity.items.size() - 1);
        this.activity.pageLimit = this.activity.pageLimit + 20;
        this.activity.loadCount++;
        this.activity.requestBillHistory();
    }
}
