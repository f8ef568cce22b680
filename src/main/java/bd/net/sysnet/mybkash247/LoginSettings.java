/*
 * Reads and writes the LoginPref file, which is kept apart from MyPref, so the logout that empties
 * MyPref leaves the saved name. reload puts that name back into the login screen's user name
 * field, or an empty string if none was saved.
 */
package bd.net.sysnet.mybkash247;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login screen's own remembered values: the last user name that logged in.
 */
class LoginSettings
{
    final FakeActivity activity;
    final SharedPreferences pref;

    LoginSettings(FakeActivity act)
    {
        activity = act;
        pref = act.getSharedPreferences("LoginPref", Context.MODE_PRIVATE);
    }

    void save(String userName)
    {
        pref.edit().putString("KEY_userName", userName).commit();
    }

    void clearAll()
    {
        pref.edit().clear().commit();
    }

    void reload()
    {
        activity.userNameText.setText(pref.getString("KEY_userName", ""));
    }
}
