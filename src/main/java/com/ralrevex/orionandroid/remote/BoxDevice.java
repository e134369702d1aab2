/*
 * Describes a set-top box found on the network by its IP address and name, and can be passed
 * through Parcels. Identity rests on the IP alone: equals and hashCode ignore the name, so a hash
 * set holds one entry per address.
 */
package com.ralrevex.orionandroid.remote;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BoxDeviceCreator;

public class BoxDevice implements Parcelable {

    private String ip;
    private String name;

    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_IP = "extra_ip";

    public static final Parcelable.Creator<BoxDevice> CREATOR = new BoxDeviceCreator();

    /**
     * Must read in the order writeToParcel writes: IP first, then name.
     */
    public BoxDevice(Parcel par) {
        ip = par.readString();
        name = par.readString();
    }

    public BoxDevice(String ip, String name) {
        this.ip = ip;
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // A String argument is compared directly with the IP, so a box equals its own address
        // string. Any other argument is cast to BoxDevice and compared by IP.
        return o instanceof String ? ip.equals(o) : ip.equals(((BoxDevice) o).ip);
    }

    @Override
    public int hashCode() {
        // Hashing only the IP matches equals: two boxes with the same address but different names
        // hash alike and count as equal.
        return ip.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(ip);
        dest.writeString(name);
    }
}
