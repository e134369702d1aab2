/*
 * Abstract base for DVR show descriptions, holding title, CPE id, channel name and station service
 * id behind overridable getters. LdvrShowInfo overrides each getter to return its own copies.
 */
package app.dvr.delete2;

import app.kotlin.internal.DefaultConstructorMarker;

public abstract class ShowInfoBase {
    public final String title;
    public final String cpeId;
    public final String channelName;
    public final String stationServiceId;

    /**
     * The marker argument is not used; the subclass passes null.
     */
    public ShowInfoBase(String cpeId, String stationServiceId, String channelName, String title, DefaultConstructorMarker marker) {
        this.cpeId = cpeId;
        this.stationServiceId = stationServiceId;
        this.channelName = channelName;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getCpeId() {
        return cpeId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getStationServiceId() {
        return stationServiceId;
    }
}
