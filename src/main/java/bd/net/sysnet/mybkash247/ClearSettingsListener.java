/*
 * Handles the confirming button of a dialog by wiping the stored preferences and settings, then
 * restarting FakeActivity as a fresh task. Only the url held by the activity survives, because it
 * is written back right after the wipe.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;

class ClearSettingsListener implements DialogInterface.OnClickListener {
    final FakeActivity activity;

    ClearSettingsListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        // Committing the clear first leaves MyPref holding only KEY_url once the next commit
        // finishes.
        editor.clear().commit();
        editor.putString("KEY_url", this.activity.url).commit();
        this.activity.settings.clearAll();
        this.activity.settings.reload();
        Intent intent = new Intent(this.activity, FakeActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the current back stack, so the restarted
        // activity is the only one left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
