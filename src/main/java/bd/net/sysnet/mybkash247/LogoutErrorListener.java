package bd.net.sysnet.mybkash247;

import android.widget.Toast;

class LogoutErrorListener implements a.b.a.w
{
    final HistoryBillActivity activity;

    LogoutErrorListener(HistoryBillActivity act)
    {
        activity = act;
    }

    @Override
    public void a(a.b.a.ac error)
    {
        this.activity.loadingDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), 1).show();
    }
}
