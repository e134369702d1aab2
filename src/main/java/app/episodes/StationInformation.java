package app.episodes;

import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;


import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

/**
 * One channel row as the episode list needs it (read by StationInformationMapper, cached per station
 * id by ListingRowBuilder).
 */
public final class StationInformation {
    public final StationDescription stationDescription;
    public final String title;
    public final String imageStreamUrl;
    public final AppLinkModel externalApp;
    public final boolean isReplayEnabled;
    public final boolean isStartOverEnabled;
    public final boolean isReplayEntitled;
    public final boolean isChannelVisible;
    public final boolean isEntitled;
    public final boolean isStreamedViaExternalApp;
    public final boolean isOutOfHomeEnabled;
    public final long replayAvailability;
    public final long startOverAvailability;
    public final PaddingModel paddingModel;
    public final long vosdalAvailability;

    /** mask: the Kotlin default-argument bits; the defaults are the plain values passed (null, false, 0). */
    public StationInformation(StationDescription stationDescription, String title, String imageStreamUrl, AppLinkModel externalApp, boolean isReplayEnabled, boolean isStartOverEnabled, boolean isReplayEntitled, boolean isChannelVisible, boolean isEntitled, boolean isStreamedViaExternalApp, boolean isOutOfHomeEnabled, long replayAvailability, long startOverAvailability, PaddingModel paddingModel, long vosdalAvailability, int mask) {
        this.stationDescription = stationDescription;
        this.title = title;
        this.imageStreamUrl = imageStreamUrl;
        this.externalApp = externalApp;
        this.isReplayEnabled = isReplayEnabled;
        this.isStartOverEnabled = isStartOverEnabled;
        this.isReplayEntitled = isReplayEntitled;
        this.isChannelVisible = isChannelVisible;
        this.isEntitled = isEntitled;
        this.isStreamedViaExternalApp = isStreamedViaExternalApp;
        this.isOutOfHomeEnabled = isOutOfHomeEnabled;
        this.replayAvailability = replayAvailability;
        this.startOverAvailability = startOverAvailability;
        this.paddingModel = paddingModel;
        this.vosdalAvailability = vosdalAvailability;
    }
}
