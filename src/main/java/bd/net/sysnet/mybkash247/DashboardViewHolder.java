/*
 * Holds the icon and title views of one dashboard tile, and forwards a tap anywhere on the row to
 * the adapter's clickCallback along with the row's current position.
 */
package bd.net.sysnet.mybkash247;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView image;
    public TextView title;
    final DashboardAdapter adapter;

    public DashboardViewHolder(DashboardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        image = (ImageView) itemView.findViewById(R.id.image);
        title = (TextView) itemView.findViewById(R.id.title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while layout is changing, and
        // that value is passed on unchanged. If clickCallback was never set, this call throws
        // NullPointerException.
        adapter.clickCallback.onServiceClick(view, getAdapterPosition());
    }
}
