/*
 * Turns the encrypted report reply into ReportActivity's table and totals. The hex body is
 * decrypted to JSON; on code 1 each report entry fills parallel serviceIds, amounts and costs
 * arrays, adds its cost to totalCost, looks up a service name through dbHelper and appends a
 * three-column row. totalAmount and netTransfer are then derived and six figures are written to
 * their text views. Code 0 does nothing more, 3 reports a blocked IP, other codes a time-out, and
 * any exception is toasted.
 */
package bd.net.sysnet.mybkash247;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportResponseListener implements Response.Listener<String>
{
    final ReportActivity activity;

    ReportResponseListener(ReportActivity act)
    {
        activity = act;
    }

    @Override
    public void onResponse(String response)
    {
        handleResponse(response);
    }

    public void handleResponse(String strResponse)
    {
        this.activity.progressDialog.dismiss();
        try
        {
            AesCipher aes = new AesCipher();
            JSONObject obj = new JSONObject(new String(aes.decrypt(strResponse)));
            int success = obj.getInt("success");
            if (success == 1)
            {
                // transfer, return and balance must be integers in the JSON; a missing key throws
                // into the catch block after any earlier fields were already set.
                this.activity.totalTransfer = obj.getInt("transfer");
                this.activity.totalReturn = obj.getInt("return");
                this.activity.balance = obj.getInt("balance");
                JSONArray reportArray = obj.getJSONArray("report");
                // The three arrays are replaced, not extended, and share the report's length, so
                // index i refers to one entry across all of them.
                this.activity.serviceIds = new int[reportArray.length()];
                this.activity.amounts = new int[reportArray.length()];
                this.activity.costs = new int[reportArray.length()];
                for (int i = 0; i < reportArray.length(); i++)
                {
                    JSONObject reportItem = reportArray.getJSONObject(i);
                    this.activity.serviceIds[i] = reportItem.getInt("service_id");
                    this.activity.amounts[i] = reportItem.getInt("amount");
                    this.activity.costs[i] = reportItem.getInt("cost");

                    // totalCost accumulates onto the activity's current value: starting at 0 with
                    // costs 5 and 7, it ends at 12.
                    this.activity.totalCost = (this.activity.totalCost + this.activity.costs[i]);

                    Cursor cursor = this.activity.dbHelper.getServiceById(String.valueOf(this.activity.serviceIds[i]));
                    // Clearing serviceName per row means a failed lookup shows the text "null"
                    // rather than the previous row's name; with several matches the last one wins.
                    this.activity.serviceName = null;
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.activity.serviceName = cursor.getString(0);
                        }
                    }
                    // The cursor is closed before the row's views are built, once per loop pass.
                    cursor.close();
                    TableRow tableRow = new TableRow(this.activity);
                    FrameLayout.LayoutParams trlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(trlp);
                    // Odd indices get the odd_row_color resource and even ones white, so rows 0, 2
                    // and 4 are white.
                    if (i % 2 != 0) {
                        tableRow.setBackgroundColor(this.activity.getResources().getColor(R.color.odd_row_color));
                    } else {
                        tableRow.setBackgroundColor(Color.WHITE);
                    }
                    TextView service_name = new TextView(this.activity);
                    service_name.setText(String.valueOf(this.activity.serviceName));
                    // Each cell uses 13sp text and 10 by 5 pixel padding; the two numeric cells
                    // are right-aligned.
                    service_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    service_name.setPadding(10, 5, 10, 5);
                    tableRow.addView(service_name);

                    TextView srv_amount = new TextView(this.activity);
                    srv_amount.setText(String.valueOf(this.activity.amounts[i]));
                    srv_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    srv_amount.setPadding(10, 5, 10, 5);
                    srv_amount.setGravity(Gravity.RIGHT);
                    tableRow.addView(srv_amount);

                    TextView srv_cost = new TextView(this.activity);
                    srv_cost.setText(String.valueOf(this.activity.costs[i]));
                    srv_cost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                    srv_cost.setPadding(10, 5, 10, 5);
                    srv_cost.setGravity(Gravity.RIGHT);
                    tableRow.addView(srv_cost);

                    // Rows are appended after any already in reportTable.
                    this.activity.reportTable.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                }
                // Costs summing to 12 with balance 88 give totalAmount 100; transfer 150 and
                // return 30 give netTransfer 120.
                this.activity.totalAmount = (this.activity.totalCost + this.activity.balance);
                this.activity.netTransfer = (this.activity.totalTransfer - this.activity.totalReturn);

                this.activity.totalCostText.setText(String.valueOf(this.activity.totalCost));
                this.activity.balanceText.setText(String.valueOf(this.activity.balance));
                this.activity.totalAmountText.setText(String.valueOf(this.activity.totalAmount));
                this.activity.totalTransferText.setText(String.valueOf(this.activity.totalTransfer));
                this.activity.totalReturnText.setText(String.valueOf(this.activity.totalReturn));
                this.activity.netTransferText.setText(String.valueOf(this.activity.netTransfer));
            } else if (success != 0) {
                // Code 2 and unrecognised codes share the same time-out message and return to
                // FakeActivity.
                if (success == 2)
                {
                    Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(this.activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(i);
                } else if (success == 3)
                {
                    Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(this.activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(i);
                } else
                {
                    Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(this.activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(i);
                }
            }
        } catch (Exception e) {
            // Any exception, from decrypting, parsing JSON or reading a missing row key, is shown
            // as its toString.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
