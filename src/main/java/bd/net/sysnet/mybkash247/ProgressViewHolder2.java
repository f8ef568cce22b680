package bd.net.sysnet.mybkash247;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressViewHolder2 extends RecyclerView.ViewHolder
{
    public ProgressBar progressBar;

    public ProgressViewHolder2(View view)
    {
        super(view);
        this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBar1));
    }
}
