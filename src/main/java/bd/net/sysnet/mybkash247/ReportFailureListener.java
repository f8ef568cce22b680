package bd.net.sysnet.mybkash247;

import android.widget.Toast;

class ReportFailureListener implements a.b.a.w 
{
    final ReportActivity activity;

    ReportFailureListener(ReportActivity act) {
        activity = act;
    }

    @Override
    public void a(a.b.a.ac error)
    {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), 1).show();
    }
}
