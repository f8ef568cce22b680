/*
 * Dialog button handler with an empty onClick, for buttons that need no action of their own.
 */
package bd.net.sysnet.mybkash247;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
    final FakeActivity activity;

    NoOpDialogListener(FakeActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
