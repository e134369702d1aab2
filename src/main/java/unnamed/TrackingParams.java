package unnamed;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.ZapperFragment;

/** What the zapper's push-to-TV tracking reports: the box type and the pushed channel and programme. */
public final class TrackingParams {
    public final String boxType;
    public String stationId;
    public String channelTitle;
    public String listingId;
    public String programTitle;

    public TrackingParams(ZapperFragment fragment, String boxType) {
        this.boxType = boxType;
    }
}
