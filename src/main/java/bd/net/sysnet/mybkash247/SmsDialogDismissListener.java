/*
 * Dismisses the SMS details dialog it was constructed with each time onClick runs.
 */
package bd.net.sysnet.mybkash247;

import android.app.Dialog;
import android.view.View;

class SmsDialogDismissListener implements View.OnClickListener
{
    final SmsDetailsClickListener owner;
    /**
     * The dialog to close, fixed at construction.
     */
    final Dialog dialog;

    SmsDialogDismissListener(SmsDetailsClickListener clickListener, Dialog smsDetailsDialog)
    {
        owner = clickListener;
        dialog = smsDetailsDialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
