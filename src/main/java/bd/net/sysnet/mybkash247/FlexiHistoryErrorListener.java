package bd.net.sysnet.mybkash247;

import android.widget.Toast;

class FlexiHistoryErrorListener implements a.b.a.w
{
    final HistoryFlexiActivity activity;

    FlexiHistoryErrorListener(HistoryFlexiActivity act)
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
