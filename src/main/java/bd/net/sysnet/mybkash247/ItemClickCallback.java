package bd.net.sysnet.mybkash247;

import android.view.View;

/**
 * Told which dashboard row was tapped.
 */
public interface ItemClickCallback {
    void onServiceClick(View view, int position);
}
