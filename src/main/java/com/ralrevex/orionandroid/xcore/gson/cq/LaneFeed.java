/*
 * Groups lane feed entries by source, one list per JSON key. The six keys equal the FeedsType
 * values. Each list stays null when its key is missing, so callers must check before iterating.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class LaneFeed implements Serializable {

    /**
     * native is a Java keyword, so the field takes a leading underscore and SerializedName
     * supplies the key.
     */
    @Expose
    @SerializedName("native")
    private List<Native> _native = null;

    @Expose
    @SerializedName("oesp_jalnero")
    private List<OespMediagroup> oespJalnero = null;

    @Expose
    @SerializedName("oesp_stations")
    private List<OespStation> oespStations = null;

    @Expose
    @SerializedName("oesp_reng")
    private List<OespReng> oespReng = null;

    @Expose
    @SerializedName("m4w")
    private List<M4WFeed> m4w = null;

    @Expose
    @SerializedName("aem")
    private List<Aem> aem = null;

    public List<Native> getNative() {
        return _native;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through. The
     * other setters here behave the same way.
     */
    public void setNative(List<Native> native_) {
        _native = native_;
    }

    public List<OespMediagroup> getOespJalnero() {
        return oespJalnero;
    }

    public void setOespJalnero(List<OespMediagroup> oespJalnero) {
        this.oespJalnero = oespJalnero;
    }

    public List<OespStation> getOespStations() {
        return oespStations;
    }

    public void setOespStations(List<OespStation> oespStations) {
        this.oespStations = oespStations;
    }

    public List<OespReng> getOespReng() {
        return oespReng;
    }

    public void setOespReng(List<OespReng> oespReng) {
        this.oespReng = oespReng;
    }

    public List<M4WFeed> getM4w() {
        return m4w;
    }

    public void setM4w(List<M4WFeed> m4w) {
        this.m4w = m4w;
    }

    public List<Aem> getAem() {
        return aem;
    }

    public void setAem(List<Aem> aem) {
        this.aem = aem;
    }
}
