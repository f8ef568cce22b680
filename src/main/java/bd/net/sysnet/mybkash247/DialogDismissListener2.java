package bd.net.sysnet.mybkash247;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener
{
    final SmsDetailsClickListener owner;
    final Dialog dialog;

    DialogDismissListener2(SmsDetailsClickListener clickListener, Dialog smsDetailsDialog)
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
