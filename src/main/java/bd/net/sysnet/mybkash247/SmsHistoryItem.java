/*
 * Copies seven values from one JSON row into final fields at construction, so later reads never
 * touch the JSON.
 */
package bd.net.sysnet.mybkash247;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the SMS history, read from the server's answer.
 */
public class SmsHistoryItem {

    private final String sender, receiver, smsText, cost, date, ip;
    private final int status;

    /**
     * getString and getInt throw JSONException for a missing key or a non-numeric status, and the
     * constructor passes it on, so one bad row fails the item.
     */
    public SmsHistoryItem(JSONObject row) throws JSONException {
        sender = row.getString("sender");
        receiver = row.getString("receiver");
        smsText = row.getString("sms");
        cost = row.getString("cost");
        status = row.getInt("status");
        date = row.getString("date");
        ip = row.getString("ip");
    }

    /**
     * getNumber and getReceiver return the same field, as do getSms and getSmsText, and getTime
     * and getDate.
     */
    public String getNumber() {
        return receiver;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getSms() {
        return smsText;
    }

    public String getSmsText() {
        return smsText;
    }

    public String getCost() {
        return cost;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return date;
    }

    public String getDate() {
        return date;
    }

    public String getIp() {
        return ip;
    }
}
