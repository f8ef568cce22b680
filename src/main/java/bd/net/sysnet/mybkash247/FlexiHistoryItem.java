/*
 * An immutable row built from one JSON object of a history reply. The constructor reads all eleven
 * keys once, and the getters return them unchanged.
 */
package bd.net.sysnet.mybkash247;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the flexi, card or bill history, read from the server's answer.
 */
public class FlexiHistoryItem {

    private final String number, amount, cost, balance, transactionId, serviceName, type, date, ip;
    private final int status, serviceId;

    /**
     * A missing key, or a status or service_id that is not an integer, throws JSONException.
     * getString turns numbers into text, so an amount of 50 is stored as "50".
     */
    public FlexiHistoryItem(JSONObject row) throws JSONException {
        number = row.getString("number");
        amount = row.getString("amount");
        cost = row.getString("cost");
        balance = row.getString("balance");
        transactionId = row.getString("tid");
        status = row.getInt("status");
        serviceId = row.getInt("service_id");
        serviceName = row.getString("service_name");
        type = row.getString("type");
        date = row.getString("date");
        ip = row.getString("ip");
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getCost() {
        return cost;
    }

    public String getBalance() {
        return balance;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getStatus() {
        return status;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the same date text as getDate, since no separate time is kept.
     */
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
