// Stand-in for the support library's RecyclerView.ViewHolder under its short name (that name is
// served by no registry).
package android.support.v7.widget;

import android.view.View;

public abstract class es extends RecyclerView.ViewHolder {
    public es(View itemView) {
        super(itemView);
    }
}
