/*
 * Opens the logs screen straight from an intent, with no login and with the network off. For each
 * of its four menu items, the test checks that the item starts its screen with the same key and
 * finishes the logs screen.
 */
package bd.net.sysnet.mybkash247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogsActivityTest extends TestSupport {

    @Test
    public void menuOpensEachScreenWithTheUserKeyEvenOffline() {
        // The toolbar title is the stored brand, which is set here because no login has stored it.
        myPref().edit().putString("KEY_brand", "Demo Reseller").commit();
        goOffline();
        int[] items = {R.id.action_rate, R.id.action_pin, R.id.action_pass, R.id.action_profile};
        Class<?>[] screens = {RateActivity.class, PinActivity.class, PasswordActivity.class, ProfileActivity.class};
        for (int i = 0; i < items.length; i++) {
            // A fresh screen is opened each round because every menu click finishes the one
            // before.
            LogsActivity logs = open(LogsActivity.class,
                    new Intent(context, LogsActivity.class).putExtra("KEY_userKey", "key1"));
            assertEquals("Demo Reseller", ((Toolbar) logs.findViewById(R.id.tool_bar)).getTitle().toString());

            shadowOf(logs).clickMenuItem(items[i]);
            Intent next = shadowOf(logs).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("key1", next.getStringExtra("KEY_userKey"));
            assertTrue(logs.isFinishing());
        }
    }
}
