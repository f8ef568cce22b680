/*
 * Shows a non-cancelable dialog with the details of the SMS history item bound to the holder:
 * sender, receiver, text, cost, date, source IP and a coloured status. Item values are read at
 * click time, then the dialog is shown, its window set to full width and wrapped height, and its
 * views filled. The close button gets a SmsDialogDismissListener holding this listener and the
 * dialog.
 */
package bd.net.sysnet.mybkash247;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

class SmsDetailsClickListener implements View.OnClickListener
{
    final SmsHistoryViewHolder holder;
    final SmsHistoryAdapter parent;

    SmsDetailsClickListener(SmsHistoryViewHolder hldr, SmsHistoryAdapter adapter)
    {
        holder = hldr;
        parent = adapter;
    }

    @Override
    public void onClick(View v)
    {
        String mobileNumber = holder.item.getReceiver();
        // The getSender value is what fills the sender field below.
        String smsType = holder.item.getSender();
        String smsText = holder.item.getSmsText();
        String cost = holder.item.getCost();
        String smsTime = holder.item.getDate();
        String sourceIp = holder.item.getIp();
        int smsStatus = holder.item.getStatus();

        final Dialog smsDetailsDialog = new Dialog(v.getContext());
        smsDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        smsDetailsDialog.setContentView(R.layout.dialog_details_sms);
        // This full-height layout is replaced after show by the attributes set below, which keep
        // full width but wrap the height.
        smsDetailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside taps cannot close it, so the close button's listener is the way
        // out shown here.
        smsDetailsDialog.setCancelable(false);
        smsDetailsDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = smsDetailsDialog.getWindow();
        // copyFrom keeps the window's other attributes so only width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // These lookups run after setContentView, which supplies the views they find.
        final TextView sms_sender = (TextView) smsDetailsDialog.findViewById(R.id.tv_sms_sender);
        final TextView sms_receiver = (TextView) smsDetailsDialog.findViewById(R.id.tv_sms_receiver);
        final TextView sms = (TextView) smsDetailsDialog.findViewById(R.id.tv_sms);
        final TextView sms_cost = (TextView) smsDetailsDialog.findViewById(R.id.tv_sms_cost);
        final TextView sms_status = (TextView) smsDetailsDialog.findViewById(R.id.tv_sms_status);
        final TextView sms_time = (TextView) smsDetailsDialog.findViewById(R.id.tv_sms_date);
        final TextView ipAddress = (TextView) smsDetailsDialog.findViewById(R.id.tv_sms_ip);
        final Button closeBtn = (Button) smsDetailsDialog.findViewById(R.id.btn_sms_close);

        sms_sender.setText(smsType);
        sms_receiver.setText(mobileNumber);
        sms.setText(smsText);
        sms_cost.setText(cost);
        sms_time.setText(smsTime);
        ipAddress.setText(sourceIp);

        // Codes 0 to 4 map to Pending, Process, Failed, Cancel and Complete, each with its own
        // colour resource; any other code leaves sms_status as the layout defines it.
        String statusText = "Process";
        // The checks are separate ifs, but smsStatus can match at most one of them.
        if (smsStatus == 0) {
            statusText = "Pending";
            sms_status.setText(statusText);
            sms_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.pending_color));
        }
        if (smsStatus == 1) {
            statusText = "Process";
            sms_status.setText(statusText);
            sms_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.processed_color));
        }
        if (smsStatus == 2) {
            statusText = "Failed";
            sms_status.setText(statusText);
            sms_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.failed_color));
        }
        if (smsStatus == 3) {
            statusText = "Cancel";
            sms_status.setText(statusText);
            sms_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.canceled_color));
        }
        if (smsStatus == 4) {
            statusText = "Complete";
            sms_status.setText(statusText);
            sms_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.completed_color));
        }
        // The listener receives this instance and the same dialog, so the close click can dismiss
        // it.
        closeBtn.setOnClickListener(new SmsDialogDismissListener(this, smsDetailsDialog));
    }
}
