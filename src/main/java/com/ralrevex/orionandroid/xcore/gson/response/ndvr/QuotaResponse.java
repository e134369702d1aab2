package com.ralrevex.orionandroid.xcore.gson.response.ndvr;

/**
 * The network recorder's storage: its full size, the part in use and the used share in percent.
 */
public class QuotaResponse {

    private double quota;
    private double occupied;
    private int quotaPercent;

    public double getQuota() {
        return quota;
    }

    public double getOccupied() {
        return occupied;
    }

    public int getQuotaPercent() {
        return quotaPercent;
    }
}
