// Stand-in for the support library's RecyclerView.OnScrollListener under its short name (that name
// is served by no registry): the real onScrolled is handed on to a(...).
package android.support.v7.widget;

public abstract class eg extends RecyclerView.OnScrollListener {
    public void a(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        a(recyclerView, dx, dy);
    }
}
