/*
 * Holds a single isDefault flag, false on construction, with a plain getter and setter.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

public class PinSettings {

    protected boolean isDefault;

    public PinSettings() {
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean value) {
        isDefault = value;
    }

}
