/*
 * Checks the dashboard screen (SecondActivity) against the local backend that TestSupport starts.
 * Each test logs in through the login screen, opens the activity that the login starts and waits
 * until its profile request is done. The tests then read the bound service rows, tap rows and menu
 * items, and read the next started intent that Robolectric records, which passes the session key
 * on as KEY_userKey. Offline behaviour is tested by dropping the active network after login and
 * before the dashboard opens.
 */
package bd.net.sysnet.mybkash247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends TestSupport {

    /**
     * The scroll and the looper run make the RecyclerView lay out and bind the row;
     * findViewHolderForAdapterPosition gives null for a position that has not been laid out, so
     * rows near the end, such as 8, would be missing.
     */
    private static DashboardViewHolder row(SecondActivity dashboard, int position) {
        RecyclerView services = dashboard.findViewById(R.id.recycler_view_dashboard);
        services.scrollToPosition(position);
        idle();
        return (DashboardViewHolder) services.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsTheProfileAndOneRowPerService() throws Exception {
        SecondActivity dashboard = dashboard("ali", "ali123");

        assertEquals("TK. 5000", dashboard.balanceText.getText().toString());
        assertEquals("Ali Hasan", dashboard.nameText.getText().toString());
        assertEquals("ali@example.com", dashboard.emailText.getText().toString());
        RecyclerView services = dashboard.findViewById(R.id.recycler_view_dashboard);
        assertEquals(9, services.getAdapter().getItemCount());
        assertEquals("SMS", row(dashboard, 0).title.getText().toString());
        // SMS gets its image from a drawable resource, checked through the shadow's record of the
        // resource id, while Nagad at row 8 is drawn with a generated a_2 drawable, which has no
        // resource id to compare.
        assertEquals(R.drawable.sms, shadowOf(row(dashboard, 0).image.getDrawable()).getCreatedFromResId());
        assertEquals("Nagad", row(dashboard, 8).title.getText().toString());
        assertTrue(row(dashboard, 8).image.getDrawable() instanceof a.a.a.a_2);
    }

    @Test
    public void anEmptyFullNameShowsTheUserName() throws Exception {
        // rina's profile has an empty full name, so the name line falls back to the login name.
        assertEquals("rina", dashboard("rina", "rina123").nameText.getText().toString());
    }

    @Test
    public void tappingAServiceOpensItsRequestScreenUnlessDisabled() throws Exception {
        SecondActivity dashboard = dashboard("ali", "ali123");

        // Row 3 is Flexiload, whose service id is 8; its request screen gets the id, the name and
        // the session key as extras.
        row(dashboard, 3).itemView.performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NewRequestFlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("KEY_serviceId", 0));
        assertEquals("Flexiload", next.getStringExtra("KEY_serviceName"));
        assertEquals(dashboard.userKey, next.getStringExtra("KEY_userKey"));

        // Row 5 (DBBL) is disabled, so tapping it only shows a toast. getNextStartedActivity
        // removes each intent it returns, so a null after it means the tap started no screen.
        row(dashboard, 5).itemView.performClick();
        assertEquals("DBBL is disabled.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void historyRowsOpenTheirScreens() throws Exception {
        SecondActivity dashboard = dashboard("ali", "ali123");
        ListView history = dashboard.findViewById(R.id.lv_history);
        Class<?>[] screens = {HistoryFlexiActivity.class, HistorySMSActivity.class,
                HistoryCardActivity.class, HistoryBillActivity.class, ReportActivity.class};
        // Rows 0 to 4 of the history list map in order to the five screens in the array; each call
        // to getNextStartedActivity takes the intent of that row's tap, so every tap is checked on
        // its own.
        for (int position = 0; position < screens.length; position++) {
            history.performItemClick(null, position, position);
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[position].getName(), next.getComponent().getClassName());
            assertEquals(dashboard.userKey, next.getStringExtra("KEY_userKey"));
        }
        ((ListView) dashboard.findViewById(R.id.lv_flexi_history)).performItemClick(null, 0, 0);
        // The separate flexi history list's first row opens the same flexi history screen.
        assertEquals(HistoryFlexiActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineHistoryRowsSayThereIsNoConnection() throws Exception {
        // The login runs online so that the dashboard intent exists; the network is dropped only
        // afterwards, so the dashboard itself is created offline.
        Intent next = nextStarted(typeLogin("ali", "ali123"));
        goOffline();
        SecondActivity dashboard = open(SecondActivity.class, next);

        ((ListView) dashboard.findViewById(R.id.lv_history)).performItemClick(null, 1, 1);
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        ((ListView) dashboard.findViewById(R.id.lv_flexi_history)).performItemClick(null, 0, 0);
        assertEquals(3, ShadowToast.shownToastCount()); // on opening, then one a tap
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void menuOpensANavigationScreenWithTheUserKey() throws Exception {
        SecondActivity dashboard = dashboard("ali", "ali123");

        // The rate item starts its screen with the session key; opening that intent shows the rate
        // screen sets its own toolbar title.
        shadowOf(dashboard).clickMenuItem(R.id.action_rate);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(dashboard.userKey, next.getStringExtra("KEY_userKey"));
        RateActivity rate = open(RateActivity.class, next);
        assertEquals("Rate", rate.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void logoutReturnsToLoginKeepingOnlyTheUrl() throws Exception {
        SecondActivity dashboard = dashboard("ali", "ali123");

        // nextStarted polls the main looper until a start is recorded, for up to about ten
        // seconds. Only KEY_url is left in the preferences afterwards, so the login screen keeps
        // the server address.
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        Intent next = nextStarted(dashboard);

        assertEquals(FakeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, myPref().getAll().size());
        assertEquals(backend.url(), myPref().getString("KEY_url", null));
    }
}
