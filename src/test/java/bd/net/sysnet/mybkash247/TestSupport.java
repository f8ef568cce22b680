package bd.net.sysnet.mybkash247;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import backend.ResellerBackend;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in and drives the app from its launcher screen, as a person would. */
abstract class TestSupport {
    final Context context = RuntimeEnvironment.getApplication();
    ResellerBackend backend;

    @Before
    public void startBackend() throws Exception {
        // A device has an ANDROID_ID; Robolectric's has none until it is set.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        backend = new ResellerBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, where Volley delivers its answers, until done holds. */
    static void waitUntil(BooleanSupplier done) {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the login screen, types the backend's address and the user, and taps Login. */
    FakeActivity typeLogin(String userName, String password) {
        FakeActivity login = Robolectric.buildActivity(FakeActivity.class).setup().get();
        login.urlText.setText(backend.url());
        login.userNameText.setText(userName);
        login.passwordText.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in and opens the dashboard that the login starts, with its profile loaded. */
    SecondActivity dashboard(String userName, String password) {
        SecondActivity second = open(SecondActivity.class, nextStarted(typeLogin(userName, password)));
        waitUntil(() -> !second.progressDialog.isShowing());
        return second;
    }

    /** The toolbar's navigation button, which the screens set as their home button. */
    static View homeButton(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.tool_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    SharedPreferences myPref() {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    void goOffline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }
}
