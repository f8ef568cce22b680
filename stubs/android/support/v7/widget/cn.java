// Stand-in for the support library's LinearLayoutManager under its short name (that name is served
// by no registry): x() is the item count, k() the first visible position.
package android.support.v7.widget;

import android.content.Context;

public class cn extends LinearLayoutManager {
    public cn(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public int x() {
        return getItemCount();
    }

    public int k() {
        return findFirstVisibleItemPosition();
    }
}
