/*
 * Opens a non-cancelable details dialog for the tapped history row. It reads every field from the
 * FlexiHistoryItem the adapter last bound to the holder. It then maps the service id and numeric
 * type to a sub-type label, and the status to a label and text colour. The dialog closes only
 * through its close button, handled by DialogDismissListener.
 */
package bd.net.sysnet.mybkash247;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class HistoryItemClickListener implements View.OnClickListener {
        final HistoryViewHolder holder;
        final HistoryAdapter adapter;

        HistoryItemClickListener(HistoryViewHolder holder, HistoryAdapter adapter) {
            this.holder = holder;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // holder.item is set in onBindViewHolder, so a tap before any bind throws
            // NullPointerException.
            int intservice = this.holder.item.getServiceId();
            // getType() must parse as an int. A non-numeric or null type throws
            // NumberFormatException before any dialog is built.
            int id = Integer.parseInt(this.holder.item.getType());
            int status = this.holder.item.getStatus();
            String strService = this.holder.item.getServiceName();
            String rnumber = this.holder.item.getNumber();
            String ramount = this.holder.item.getAmount();
            String rcost = this.holder.item.getCost();
            String rtransactionId = this.holder.item.getTransactionId();
            String rdate = this.holder.item.getDate();
            String ip = this.holder.item.getIp();

            Dialog dialog = new Dialog(view.getContext());
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_details_flexi);
            // After show(), the attributes are copied and the height is
            // replaced with WRAP_CONTENT, so the dialog ends up full width and only as tall as its
            // content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The back key and taps outside the dialog do not close it. The close button wired at
            // the end is the only exit.
            dialog.setCancelable(false);
            dialog.show();
            android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // Copying the live attributes keeps everything that show() set, except the width and
            // height overwritten next.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            TextView serviceText = (TextView) dialog.findViewById(R.id.tv_service);
            TextView numberText = (TextView) dialog.findViewById(R.id.tv_number);
            TextView amountText = (TextView) dialog.findViewById(R.id.tv_amount);
            TextView tv_Type = (TextView) dialog.findViewById(R.id.tv_type);
            TextView costText = (TextView) dialog.findViewById(R.id.tv_cost);
            TextView statusText = (TextView) dialog.findViewById(R.id.tv_status);
            TextView dateText = (TextView) dialog.findViewById(R.id.tv_date);
            TextView transactionIdText = (TextView) dialog.findViewById(R.id.tv_tid);
            TextView ipText = (TextView) dialog.findViewById(R.id.tv_ip);

            Button closeButton = (Button) dialog.findViewById(R.id.btn_close);

            // Stays empty when no pair below matches, for example service 1, or service 8 with
            // type 3, so the type field shows blank.
            String type = "";

            // Pairs are matched on service, then type. Service 8 takes types 1-2, 32 and 64 take
            // 1-2 with the same two labels, 128 takes 1-4, and 256 takes 1-6.
            if (intservice == 8 && id == 1) {
                type = "Prepaid";
            } else if (intservice == 8 && id == 2) {
                type = "Postpaid";
            } else if (intservice == 32 && id == 1) {
                type = "CashIn";
            } else if (intservice == 32 && id == 2) {
                type = "CashOut";
            } else if (intservice == 64 && id == 1) {
                type = "CashIn";
            } else if (intservice == 64 && id == 2) {
                type = "CashOut";
            } else if (intservice == 128 && id == 1) {
                type = "FSIBL";
            } else if (intservice == 128 && id == 2) {
                type = "BCBL";
            } else if (intservice == 128 && id == 3) {
                type = "JBL";
            } else if (intservice == 128 && id == 4) {
                type = "RBL";
            } else if (intservice == 256 && id == 1) {
                type = "DBBL";
            } else if (intservice == 256 && id == 2) {
                type = "mCash";
            } else if (intservice == 256 && id == 3) {
                type = "UCash";
            } else if (intservice == 256 && id == 4) {
                type = "MYCash";
            } else if (intservice == 256 && id == 5) {
                type = "IFIC";
            } else if (intservice == 256 && id == 6) {
                type = "OK Banking";
            }

            // The heading is the service name followed by a fixed suffix.
            serviceText.setText(strService + " Request Details");
            numberText.setText(rnumber);
            amountText.setText(ramount);
            tv_Type.setText(type);
            costText.setText(rcost);
            dateText.setText(rdate);
            transactionIdText.setText(rtransactionId);
            ipText.setText(ip);

            // Statuses 0-4 reuse the list row colours, here as text colour only. Any other value
            // leaves statusText as the freshly inflated layout has it.
            if (status == 0) {
                statusText.setText("Pending");
                statusText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.pending_color));
            }
            if (status == 1) {
                statusText.setText("Process");
                statusText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.processed_color));
            }
            if (status == 2) {
                statusText.setText("Failed");
                statusText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.failed_color));
            }
            if (status == 3) {
                statusText.setText("Cancel");
                statusText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.canceled_color));
            }
            if (status == 4) {
                statusText.setText("Complete");
                statusText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.completed_color));
            }

            // Wired after show(). Since setCancelable(false) was set, this button is the dialog's
            // only way to close.
            closeButton.setOnClickListener(new DialogDismissListener(this, dialog));
        }
    }
