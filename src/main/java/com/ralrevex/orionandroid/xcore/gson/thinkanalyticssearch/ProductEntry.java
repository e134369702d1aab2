package com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch;

/**
 * The rental or purchase offer of a GarriNix search result; the fields take the JSON keys by their
 * names.
 */
public class ProductEntry {

    private String offerPrice;
    private String currency;
    private String rentalPeriod;
    private String entitlementState;
    private String entitlementEnd;

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRentalPeriod() {
        return rentalPeriod;
    }

    public String getEntitlementState() {
        return entitlementState;
    }

    public String getEntitlementEnd() {
        return entitlementEnd;
    }
}
