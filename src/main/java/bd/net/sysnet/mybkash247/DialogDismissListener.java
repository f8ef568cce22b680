/*
 * Close button handler for the history details dialog. A click dismisses the dialog given at
 * construction, which is the only way out of that non-cancelable dialog.
 */
package bd.net.sysnet.mybkash247;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
        final HistoryItemClickListener parentListener;
        final Dialog dialog;
        DialogDismissListener(HistoryItemClickListener parentListener, Dialog dialog)  {
            this.parentListener = parentListener;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
        }
}
