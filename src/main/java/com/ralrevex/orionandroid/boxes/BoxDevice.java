/*
 * Mutable description of a box: its IP, type, name, availability, smart card id and remote-tune
 * capability. Every setter returns this, so calls can be chained while building one instance.
 * Availability starts false and changes only through setAvailability and setUnavailability, which
 * take no argument.
 */
package com.ralrevex.orionandroid.boxes;

import com.ralrevex.horizon.common.util.StringUtil;

public class BoxDevice {
    private String ip;
    private String boxType;
    private String name;
    private boolean available;
    private String smartCardId;
    private boolean remoteTuneCapable;

    public String getIp() {
        return ip;
    }

    public BoxDevice setIp(String aIp) {
        this.ip = aIp;
        return this;
    }

    public String getBoxType() {
        return boxType;
    }

    public BoxDevice setType(String aType) {
        this.boxType = aType;
        return this;
    }

    public boolean isRemoteTuneCapable() {
        return remoteTuneCapable;
    }

    /**
     * Capability is true only when aValue equals "1", checked through StringUtil.isEquals. Any
     * other string, such as "0" or "true", clears it.
     */
    public BoxDevice setRemoteTuneCapable(String aValue) {
        this.remoteTuneCapable = StringUtil.isEquals("1", aValue);
        return this;
    }

    /**
     * Boolean overload for callers that already have the flag as a boolean instead of as text.
     */
    public BoxDevice setRemoteTuneCapable(boolean aValue) {
        this.remoteTuneCapable = aValue;
        return this;
    }

    public String getName() {
        return name;
    }

    public BoxDevice setName(String aName) {
        this.name = aName;
        return this;
    }

    public boolean isAvaliable() {
        return available;
    }

    public BoxDevice setAvailability() {
        available = true;
        return this;
    }
    public BoxDevice setUnavailability() {
        available = false;
        return this;
    }

    public BoxDevice setSmartCardId(String aSmartCardId) {
        this.smartCardId = aSmartCardId;
        return this;
    }

    public String getSmartCardId() {
        return smartCardId;
    }
}
