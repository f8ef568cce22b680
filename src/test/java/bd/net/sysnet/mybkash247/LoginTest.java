/*
 * Drives the login screen (FakeActivity) through typeLogin, which fills in the local backend's
 * address, the user name and the password and taps Login. The tests then check what each answer
 * leads to: the dashboard started with a session key and the preferences stored, a toast with the
 * server's or the network's error, the confirm dialog on back, and the clearing of stored
 * settings.
 */
package bd.net.sysnet.mybkash247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {

    @Test
    public void loginOpensDashboardAndStoresTheKeys() throws Exception {
        FakeActivity login = typeLogin("ali", "ali123");
        // nextStarted waits for the login answer, which arrives asynchronously.
        Intent next = nextStarted(login);

        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        // The backend makes the key from a random UUID with its four dashes removed, so it is 36 -
        // 4 = 32 characters long.
        assertEquals(32, next.getStringExtra("KEY_userKey").length());
        assertEquals(backend.url(), myPref().getString("KEY_url", null));
        assertEquals("ali", myPref().getString("KEY_userName", null));
        assertEquals(2, myPref().getInt("KEY_type", 0));
        assertEquals("Demo Reseller", myPref().getString("KEY_brand", null));
        // The stored device id is the ANDROID_ID that TestSupport sets before each test.
        assertEquals("0123456789abcdef", myPref().getString("KEY_deviceId", null));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndStays() throws Exception {
        FakeActivity login = typeLogin("ali", "wrong");
        // The closed progress dialog shows that the answer has been handled; reading the toast any
        // earlier could find none.
        waitUntil(() -> !login.progressDialog.isShowing());

        assertEquals("Wrong user name or password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A failed login stores no user name.
        assertNull(myPref().getString("KEY_userName", null));
    }

    @Test
    public void aPasswordInBengaliLettersReachesTheServer() throws Exception {
        // The password in multi-byte letters travels encrypted inside KEY_DATA. Getting the
        // server's own wrong-password message back shows that the backend decrypted and parsed it,
        // because a failure there would answer with status 400 and the exception text.
        FakeActivity login = typeLogin("ali", "পাস");
        waitUntil(() -> !login.progressDialog.isShowing());

        assertEquals("Wrong user name or password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlockedUserIsToldAndStays() throws Exception {
        // karim's password is right but he is blocked, and the backend answers success 3 without
        // opening a session.
        FakeActivity login = typeLogin("karim", "karim123");
        waitUntil(() -> !login.progressDialog.isShowing());

        assertEquals(" Ops! Your IP was blocked! ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerShowsTheNetworkError() throws Exception {
        // With the server stopped, Volley reports a NoConnectionError, and the screen shows its
        // text, which starts with the class name.
        backend.stop();
        FakeActivity login = typeLogin("ali", "ali123");
        waitUntil(() -> !login.progressDialog.isShowing());

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() {
        FakeActivity login = Robolectric.buildActivity(FakeActivity.class).setup().get();

        // Declining leaves the activity running, and idle lets the dialog's dismissal run;
        // confirming the second time finishes the activity.
        login.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        login.onBackPressed();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void clearSettingsKeepsOnlyTheUrlAndReopensLogin() throws Exception {
        // The completed login stores ali's user name, so a new login screen starts with that name
        // filled in.
        nextStarted(typeLogin("ali", "ali123"));
        FakeActivity login = Robolectric.buildActivity(FakeActivity.class).setup().get();
        assertEquals("ali", login.userNameText.getText().toString());

        login.findViewById(R.id.btn_clear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Clearing keeps only KEY_url and empties the name field, then restarts login in a new
        // task with the old task cleared; the exact match on the flags means no other flag is set.
        assertEquals(1, myPref().getAll().size());
        assertEquals(backend.url(), myPref().getString("KEY_url", null));
        assertEquals("", login.userNameText.getText().toString());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FakeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
