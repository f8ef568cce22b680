package bd.net.sysnet.mybkash247;

/**
 * Asked for the next page when a history list nears its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
