/*
 * Holds a single location id string, null until setLocationId is called, with a plain getter and
 * setter.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

public class LocationSettings {

    protected String locationId;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String value) {
        locationId = value;
    }

}
