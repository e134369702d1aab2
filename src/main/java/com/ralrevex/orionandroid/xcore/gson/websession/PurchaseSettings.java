/*
 * Holds the purchase restriction and default flags for a profile.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

public class PurchaseSettings {

    protected Boolean restricted;

    protected boolean isDefault;

    public PurchaseSettings() {
    }

    /**
     * Returns the boxed value, which is null when never set, so unboxing it directly in a
     * condition throws NullPointerException.
     */
    public Boolean isRestricted() {
        return this.restricted;
    }

    public void setRestricted(Boolean value) {
        this.restricted = value;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean value) {
        this.isDefault = value;
    }

}
