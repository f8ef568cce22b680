package bd.net.sysnet.mybkash247;

import android.widget.Toast;

class LoginErrorListener implements a.b.a.w
{
    final FakeActivity activity;

    LoginErrorListener(FakeActivity act)
    {
        activity = act;
    }

    @Override
    public void a(a.b.a.ac error)
    {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), 1).show();
    }
}
