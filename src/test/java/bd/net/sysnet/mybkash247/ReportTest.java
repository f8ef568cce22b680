/*
 * Checks the report screen, opened from the dashboard's fifth history row, against the backend's
 * report answer. That answer holds the user's amount and cost summed per service, along with the
 * user's balance, transfer and return. Cells are read from the report table, and the totals from
 * their text views, once the progress dialog has closed.
 */
package bd.net.sysnet.mybkash247;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends TestSupport {

    /** Logs in and opens the report from the dashboard's report row. */
    private ReportActivity openReport() throws Exception {
        SecondActivity dashboard = dashboard("ali", "ali123");
        ((ListView) dashboard.findViewById(R.id.lv_history)).performItemClick(null, 4, 4);
        return open(ReportActivity.class, shadowOf(dashboard).getNextStartedActivity());
    }

    private static String cell(ReportActivity report, int row, int column) {
        // Each table child is a TableRow of text views: column 0 holds the service name, 1 the
        // summed amount and 2 the summed cost.
        return ((TextView) ((TableRow) report.reportTable.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void showsAmountAndCostPerServiceAndTheTotals() throws Exception {
        ReportActivity report = openReport();
        waitUntil(() -> !report.progressDialog.isShowing());

        assertEquals(9, report.reportTable.getChildCount());
        assertEquals("SMS", cell(report, 0, 0));
        assertEquals("0", cell(report, 0, 1));
        assertEquals("6", cell(report, 0, 2));
        assertEquals("Prepaid Card", cell(report, 1, 0));
        assertEquals("2100", cell(report, 1, 1));
        assertEquals("2070", cell(report, 1, 2));
        assertEquals("Nagad", cell(report, 8, 0));
        // As a worked check, the 5000 balance plus the 8615 total cost gives the 13615 total
        // amount, and 20000 transferred less 1500 returned gives the 18500 net transfer.
        assertEquals("8615", report.totalCostText.getText().toString());
        assertEquals("5000", report.balanceText.getText().toString());
        assertEquals("13615", report.totalAmountText.getText().toString());
        assertEquals("20000", report.totalTransferText.getText().toString());
        assertEquals("1500", report.totalReturnText.getText().toString());
        assertEquals("18500", report.netTransferText.getText().toString());
    }

    @Test
    public void aRefusedReportLeavesTheTableEmpty() throws Exception {
        SecondActivity dashboard = dashboard("ali", "ali123");
        // The stored user name is changed after login, so the report request names rina while the
        // session belongs to ali. The backend answers such a mismatch with success 0, and the
        // screen leaves the table and totals empty and starts nothing.
        myPref().edit().putString("KEY_userName", "rina").commit();
        ((ListView) dashboard.findViewById(R.id.lv_history)).performItemClick(null, 4, 4);
        ReportActivity report = open(ReportActivity.class, shadowOf(dashboard).getNextStartedActivity());
        waitUntil(() -> !report.progressDialog.isShowing());

        assertEquals(0, report.reportTable.getChildCount());
        assertEquals("", report.netTransferText.getText().toString());
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void homeReturnsToTheDashboardAndLogoutToLogin() throws Exception {
        ReportActivity report = openReport();
        waitUntil(() -> !report.progressDialog.isShowing());

        // Home passes the same key back to the dashboard, and logout leaves only KEY_url, as on
        // the history screens.
        homeButton(report).performClick();
        Intent home = shadowOf(report).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(report.userKey, home.getStringExtra("KEY_userKey"));

        shadowOf(report).clickMenuItem(R.id.action_logout);
        assertEquals(FakeActivity.class.getName(), nextStarted(report).getComponent().getClassName());
        assertEquals(1, myPref().getAll().size());
    }
}
