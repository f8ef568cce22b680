/*
 * Dialog button handler that cancels the activity's alertDialog, sets the window's soft keyboard
 * to always hidden, then finishes the activity.
 */
package bd.net.sysnet.mybkash247;

import android.content.DialogInterface;
import android.view.WindowManager;

class ExitDialogListener implements DialogInterface.OnClickListener
{
    final FakeActivity activity;

    ExitDialogListener(FakeActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.alertDialog.cancel();
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.activity.finish();
    }
}
