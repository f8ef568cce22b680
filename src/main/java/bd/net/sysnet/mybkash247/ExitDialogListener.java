package bd.net.sysnet.mybkash247;

import android.content.DialogInterface;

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
        this.activity.getWindow().setSoftInputMode(3);
        this.activity.finish();
    }
}
