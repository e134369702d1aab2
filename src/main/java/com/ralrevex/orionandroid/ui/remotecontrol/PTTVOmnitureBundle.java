/*
 * Carries station and program identifiers and titles plus a box type as a tracking bundle; the box
 * type is fixed at construction while the other four fields start null and are set one by one.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import com.ralrevex.orionandroid.model.omniture.ITrackingBundle;

public class PTTVOmnitureBundle implements ITrackingBundle {

    private String stationId;

    private String stationTitle;

    private String programId;

    private String programTitle;

    /**
     * Final and set only by the constructor, so a bundle always reports the box type it was
     * created with.
     */
    private final String boxType;

    public PTTVOmnitureBundle(String boxType) {
        this.boxType = boxType;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationTitle() {
        return stationTitle;
    }

    public void setStationTitle(String stationTitle) {
        this.stationTitle = stationTitle;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getBoxType() {
        return boxType;
    }
}
