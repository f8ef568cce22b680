/*
 * Checks the four history screens (flexi, SMS, card and bill) against the local backend.
 * openHistory logs in, taps the dashboard's history row for a screen, opens the started activity
 * and waits for its first page of rows or for its no-record view. The rows are then read through
 * their bound view holders and tapped for their detail dialogs. Paging is driven by scrolling to
 * the last row and by refresh. The backend answers with the user's rows newest first, never more
 * than the requested limit, which the screen raises from 20 to 40 on the first scroll.
 */
package bd.net.sysnet.mybkash247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends TestSupport {

    /** Logs in and opens a history screen from the dashboard's history row, with its first page. */
    private <T extends Activity> T openHistory(String userName, String password, Class<T> screen,
            int row, int recyclerId) throws Exception {
        SecondActivity dashboard = dashboard(userName, password);
        ((ListView) dashboard.findViewById(R.id.lv_history)).performItemClick(null, row, row);
        T activity = open(screen, shadowOf(dashboard).getNextStartedActivity());
        RecyclerView list = activity.findViewById(recyclerId);
        // The rows are delivered on the main looper after the backend answers, so this polls until
        // the adapter has rows or the no-record view shows, whichever the user's data leads to;
        // the idle afterwards lets the list bind them.
        waitUntil(() -> list.getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.tv_noRecord).getVisibility() == View.VISIBLE);
        idle();
        return activity;
    }

    /**
     * Scrolls, then runs the looper so that the row is laid out and bound before it is fetched;
     * each caller casts the result to its screen's holder type.
     */
    private static RecyclerView.ViewHolder holder(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the main looper a frame at a time for a second, as a device does while the backend answers. */
    private static void idleForASecond() {
        // Sixty frames of 16 ms move the looper's clock on by 960 ms, while each 5 ms park gives
        // the backend thread real time, about 0.3 s in all, to answer any request the screen sent.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            LockSupport.parkNanos(5_000_000);
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The status label's text colour and plain ColorDrawable background are compared as resolved
     * colours, not as resource ids.
     */
    private void assertStatus(TextView status, String text, int textColor, int background) {
        assertEquals(text, status.getText().toString());
        assertEquals(ContextCompat.getColor(context, textColor), status.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(context, background),
                ((ColorDrawable) status.getBackground()).getColor());
    }

    @Test
    public void flexiListsItsNewestRowsAndShowsTheirDetails() throws Exception {
        HistoryFlexiActivity flexi = openHistory("ali", "ali123", HistoryFlexiActivity.class, 0,
                R.id.recycler_view_history);

        // The first page holds 20 rows, the limit that the screen starts with.
        assertEquals(20, flexi.items.size());
        HistoryViewHolder newest = (HistoryViewHolder) holder(flexi, R.id.recycler_view_history, 0);
        assertEquals("01710002025", newest.number.getText().toString());
        // Pending rows show white text on the pending colour and hide the transaction id; the
        // complete row below them shows its id with the completed colour on white.
        assertStatus(newest.status, "Pending", R.color.white, R.color.pending_color);
        assertEquals(View.GONE, newest.transactionId.getVisibility());
        HistoryViewHolder complete = (HistoryViewHolder) holder(flexi, R.id.recycler_view_history, 1);
        assertStatus(complete.status, "Complete", R.color.completed_color, R.color.white);
        assertEquals("TX1025", complete.transactionId.getText().toString());

        // Tapping a row opens a detail dialog. The newest row is a bKash CashOut request, and the
        // close button dismisses the dialog.
        newest.itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("bKash Request Details", text(dialog, R.id.tv_service));
        assertEquals("CashOut", text(dialog, R.id.tv_type));
        assertEquals("Pending", text(dialog, R.id.tv_status));
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownServicesGetTheLetterIcon() throws Exception {
        HistoryFlexiActivity flexi = openHistory("ali", "ali123", HistoryFlexiActivity.class, 0,
                R.id.recycler_view_history);
        // The third newest row is of service 512, which has no artwork.
        HistoryViewHolder row = (HistoryViewHolder) holder(flexi, R.id.recycler_view_history, 2);
        assertTrue(row.historyImage.getDrawable() instanceof a.a.a.a_2);
    }

    @Test
    public void smsListsItsRowsAndShowsTheirDetails() throws Exception {
        HistorySMSActivity sms = openHistory("ali", "ali123", HistorySMSActivity.class, 1,
                R.id.recycler_view_sms_history);

        // The SMS screen has its own holder type, with the message text, and its own dialog ids.
        assertEquals(6, sms.items.size());
        SmsHistoryViewHolder newest = (SmsHistoryViewHolder) holder(sms, R.id.recycler_view_sms_history, 0);
        assertEquals("01810003005", newest.number.getText().toString());
        assertEquals("Your order 6 is ready.", newest.sms.getText().toString());
        assertStatus(newest.status, "Pending", R.color.white, R.color.pending_color);

        newest.itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("DemoShop", text(dialog, R.id.tv_sms_sender));
        assertEquals("01810003005", text(dialog, R.id.tv_sms_receiver));
        assertEquals("Pending", text(dialog, R.id.tv_sms_status));
        dialog.findViewById(R.id.btn_sms_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cardListsOnlyCardRows() throws Exception {
        HistoryCardActivity card = openHistory("ali", "ali123", HistoryCardActivity.class, 2,
                R.id.recycler_view_card_history);

        // This screen asks for one service, so the backend returns only that service's rows. A
        // cancelled row has its text in the cancelled colour on white.
        assertEquals(6, card.items.size());
        HistoryViewHolder row = (HistoryViewHolder) holder(card, R.id.recycler_view_card_history, 2);
        assertEquals("CARD0004", row.number.getText().toString());
        assertStatus(row.status, "Cancel", R.color.canceled_color, R.color.white);
    }

    @Test
    public void billListsOnlyBillRows() throws Exception {
        HistoryBillActivity bill = openHistory("ali", "ali123", HistoryBillActivity.class, 3,
                R.id.recycler_view_bill_history);

        // A failed row follows the same scheme, with the failed colour on white.
        assertEquals(6, bill.items.size());
        HistoryViewHolder row = (HistoryViewHolder) holder(bill, R.id.recycler_view_bill_history, 3);
        assertEquals("BILL0003", row.number.getText().toString());
        assertStatus(row.status, "Failed", R.color.failed_color, R.color.white);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshGoesBackToTheFirst() throws Exception {
        HistoryFlexiActivity flexi = openHistory("ali", "ali123", HistoryFlexiActivity.class, 0,
                R.id.recycler_view_history);

        // Binding the 20th and last row asks for the next page, which raises the limit to 40. The
        // backend answers with 26 rows, fewer than the 40 asked for.
        holder(flexi, R.id.recycler_view_history, 19);
        assertEquals(40, flexi.pageLimit);
        waitUntil(() -> flexi.items.size() == 26);
        // No null entry is left in the list once the page is in.
        assertFalse(flexi.items.contains(null));
        // A page short of the 40 asked for is the last: paging stays stopped.
        assertTrue(flexi.historyAdapter.loading);
        // The looper runs for another second so that any further request would have time to raise
        // the limit past 40.
        idleForASecond();
        assertEquals(40, flexi.pageLimit);

        // Refresh sets the limit back to 20 and reloads the first page in place of the 26 rows.
        flexi.onRefresh();
        waitUntil(() -> flexi.items.size() == 20);
        assertEquals(20, flexi.pageLimit);
    }

    @Test
    public void aListShorterThanAPageSettles() throws Exception {
        HistorySMSActivity sms = openHistory("rina", "rina123", HistorySMSActivity.class, 1,
                R.id.recycler_view_sms_history);
        // rina has two SMS rows, fewer than a page. The limit is read after the first second and
        // must not change during the second, so a short first page does not start paging over and
        // over.
        idleForASecond();
        int pageLimit = sms.pageLimit;

        idleForASecond();
        assertEquals(pageLimit, sms.pageLimit);
        assertEquals(2, sms.items.size());
    }

    @Test
    public void aUserWithNoRowsSeesNoRecord() throws Exception {
        HistoryCardActivity card = openHistory("rina", "rina123", HistoryCardActivity.class, 2,
                R.id.recycler_view_card_history);

        // rina has no card rows, so the list is empty and the no-record view shows in its place.
        assertEquals(0, card.items.size());
        assertEquals(View.VISIBLE, card.noRecordView.getVisibility());
    }

    @Test
    public void aTimedOutSessionReturnsToLogin() throws Exception {
        // Only the session key is made up: "ended" names no session on the backend, which answers
        // such a request with success 2. The screen then shows a time out toast and starts login.
        nextStarted(typeLogin("ali", "ali123"));
        HistorySMSActivity sms = open(HistorySMSActivity.class,
                new Intent(context, HistorySMSActivity.class).putExtra("KEY_userKey", "ended"));

        Intent next = nextStarted(sms);
        assertEquals(" Time Out. ", ShadowToast.getTextOfLatestToast());
        assertEquals(FakeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeReturnsToTheDashboardAndLogoutToLogin() throws Exception {
        Class<?>[] screens = {HistoryFlexiActivity.class, HistorySMSActivity.class,
                HistoryCardActivity.class, HistoryBillActivity.class};
        // The screens are opened straight from intents with the live session key, not through the
        // dashboard.
        String userKey = nextStarted(typeLogin("ali", "ali123")).getStringExtra("KEY_userKey");
        for (Class<?> screen : screens) {
            Activity activity = open((Class<Activity>) screen,
                    new Intent(context, screen).putExtra("KEY_userKey", userKey));
            // The toolbar's navigation button returns to the dashboard with the same key.
            homeButton(activity).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(SecondActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(userKey, home.getStringExtra("KEY_userKey"));
        }
        for (Class<?> screen : screens) {
            Activity activity = open((Class<Activity>) screen,
                    new Intent(context, screen).putExtra("KEY_userKey", userKey));
            // Logout removes the session on the backend and leaves only KEY_url in the
            // preferences, so each following screen needs a fresh login and key, taken at the end
            // of the loop.
            shadowOf(activity).clickMenuItem(R.id.action_logout);
            Intent next = nextStarted(activity);
            assertEquals(FakeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, myPref().getAll().size());
            userKey = nextStarted(typeLogin("ali", "ali123")).getStringExtra("KEY_userKey");
        }
    }
}
