package com.qualazo.ask.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Referral commission account: earnings of yesterday, the last week and in total, the amount
 * that can be withdrawn, and the history of referrals. Fields are raw text, null until set.
 */
public class PopularizeAccount implements Serializable {

    private static final long serialVersionUID = 1L;
    private String yesterday;
    private String last_week;
    private String total;
    private String amount;
    private ArrayList<historyItem> history;

    /**
     * One referral: the referred phone number and what it earned.
     */
    public static class historyItem implements Serializable {

        private static final long serialVersionUID = 1L;
        private String mobile;
        private String content;

        public String getContent() {
            return content;
        }

        public String getMobile() {
            return mobile;
        }
    }

    public String getAmount() {
        return amount;
    }

    public ArrayList<historyItem> getHistory() {
        return history;
    }

    public String getLast_week() {
        return last_week;
    }

    public String getTotal() {
        return total;
    }

    public String getYesterday() {
        return yesterday;
    }
}
