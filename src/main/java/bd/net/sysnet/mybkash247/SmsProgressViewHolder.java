/*
 * Holds the progress-bar row of the SMS history list and looks up the bar by id once, when the
 * holder is created.
 */
package bd.net.sysnet.mybkash247;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class SmsProgressViewHolder extends RecyclerView.ViewHolder
{
    public ProgressBar progressBar;

    public SmsProgressViewHolder(View view)
    {
        super(view);
        this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBar1));
    }
}
