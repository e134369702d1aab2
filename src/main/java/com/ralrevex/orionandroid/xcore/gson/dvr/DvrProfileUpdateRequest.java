/*
 * Mutable request body for updating a DVR profile, with four nullable fields that are set one at a
 * time and read back unchanged.
 */
package com.ralrevex.orionandroid.xcore.gson.dvr;

public class DvrProfileUpdateRequest {

    /**
     * Boxed types keep null distinct from false, so a field that is never set stays null; callers
     * that unbox isAccountEnabled or isEmailEnabled must check for null first.
     */
    protected Boolean accountEnabled;
    protected String defaultSmartCardId;
    protected String emailAddress;
    protected Boolean emailEnabled;

    public String getDefaultSmartCardId() {
        return defaultSmartCardId;
    }

    public void setDefaultSmartCardId(String defaultSmartCardId) {
        this.defaultSmartCardId = defaultSmartCardId;
    }

    public Boolean isAccountEnabled() {
        return accountEnabled;
    }

    public void setAccountEnabled(Boolean value) {
        accountEnabled = value;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String value) {
        this.emailAddress = value;
    }

    public Boolean isEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(Boolean value) {
        emailEnabled = value;
    }

}
