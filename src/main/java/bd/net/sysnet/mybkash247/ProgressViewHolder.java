/*
 * Wraps the spinner row shown for the null placeholder entry in the history list. The adapter sets
 * the spinner indeterminate on bind.
 */
package bd.net.sysnet.mybkash247;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
    }
}
