package bd.net.sysnet.mybkash247;

import android.widget.Toast;

class ProfileErrorListener implements a.b.a.w
{
    final SecondActivity activity;

    ProfileErrorListener(SecondActivity act)
    {
        activity = act;
    }

    @Override
    public void a(a.b.a.ac error)
    {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, error.toString(), 1).show();
    }
}
