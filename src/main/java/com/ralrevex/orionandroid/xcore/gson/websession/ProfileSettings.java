/*
 * Groups the per-profile settings objects (parental, purchase, terms, PIN, location and opt-in)
 * behind plain getters and setters. Each field starts null, and nothing here fills or defaults it.
 * Readers such as WebSession therefore have to null-check each part before reading into it.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

public class ProfileSettings {

    protected ParentalSettings parentalSettings;

    protected PurchaseSettings purchaseSettings;

    /**
     * WebSession.getTermsOptInSessionVersion reads the version from this field without a null
     * check, so it must be set whenever profile settings exist and the terms toggle is on.
     */
    protected TermsSettings termsSettings;

    protected PinSettings pinSettings;

    protected LocationSettings locationSettings;

    /**
     * WebSession reaches the recommendations opt-in status through this field, then
     * getRecommendations. A null here makes all of its recommendations checks return false, and
     * its setters do nothing.
     */
    protected OptInSettings optInSettings;

    public ParentalSettings getParentalSettings() {
        return parentalSettings;
    }

    public void setParentalSettings(ParentalSettings value) {
        this.parentalSettings = value;
    }

    public PurchaseSettings getPurchaseSettings() {
        return purchaseSettings;
    }

    public void setPurchaseSettings(PurchaseSettings value) {
        this.purchaseSettings = value;
    }

    public TermsSettings getTermsSettings() {
        return termsSettings;
    }

    public void setTermsSettings(TermsSettings value) {
        this.termsSettings = value;
    }

    public PinSettings getPinSettings() {
        return pinSettings;
    }

    public void setPinSettings(PinSettings value) {
        this.pinSettings = value;
    }

    public LocationSettings getLocationSettings() {
        return locationSettings;
    }

    public void setLocationSettings(LocationSettings value) {
        this.locationSettings = value;
    }

    public OptInSettings getOptInSettings() {
        return optInSettings;
    }

    public void setOptInSettings(OptInSettings value) {
        this.optInSettings = value;
    }

}
