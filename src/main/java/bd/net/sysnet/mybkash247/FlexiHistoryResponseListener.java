/*
 * Handles a flexi history reply. The body is decrypted with AesCipher into JSON, and its integer
 * success code chooses the path: code 1 rebuilds the activity's items from the history array and
 * refreshes the adapter and the empty view, code 0 shows the server's error text, and any other
 * code shows a notice and restarts the launcher screen in a fresh task.
 */
package bd.net.sysnet.mybkash247;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Puts the page of rows the server sent in place of the list's rows.
 */
class FlexiHistoryResponseListener implements Response.Listener<String>
{
    final HistoryFlexiActivity activity;

    FlexiHistoryResponseListener(HistoryFlexiActivity act)
    {
        activity = act;
    }

    @Override
    public void onResponse(String response)
    {
        handleHistory(response);
    }

    public void handleHistory(String strResponse)
    {
        // The dialog is dismissed before parsing, so it closes on every path, the catch included.
        this.activity.loadingDialog.dismiss();
        try
        {
            AesCipher aes = new AesCipher();
            JSONObject obj = new JSONObject(new String(aes.decrypt(strResponse)));
            int success = obj.getInt("success");
            if (success == 1)
            {
                JSONArray history = obj.getJSONArray("history");
                // Clearing also drops the null loading row that the load-more listener appended
                // before this request.
                this.activity.items.clear();
                for (int i = 0; i < history.length(); i++)
                {
                    this.activity.items.add(new FlexiHistoryItem(history.getJSONObject(i)));
                }
                this.activity.historyAdapter.notifyDataSetChanged();
                // setLoaded runs only when the reply exactly filled the limit. With pageLimit 60,
                // a reply of 60 rows calls it and a reply of 45 does not.
                if (history.length() == this.activity.pageLimit)
                    this.activity.historyAdapter.setLoaded();
                this.activity.noRecordView.setVisibility(this.activity.items.isEmpty() ? View.VISIBLE : View.GONE);
            }
            else if (success == 0)
            {
                Toast.makeText(this.activity, obj.getString("error"), Toast.LENGTH_LONG).show();
            }
            else
            {
                if (success == 3)
                    Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_LONG).show();
                // Clearing the task leaves the launcher as the only activity, so Back cannot
                // return here.
                Intent i = new Intent(this.activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(i);
            }
        } catch (Exception e) {
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
