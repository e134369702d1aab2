package com.ralrevex.orionandroid.viewmodel.companiondevice;

import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IPermissionModel;

/**
 * What the companion player shows for the title playing on the external device; built by
 * CompanionUtils.buildPlayerDetailsModel. Duration and times are in milliseconds.
 */
public final class CompanionPlayerMetadata {

    private final boolean showStartOver;
    private final boolean showClock;
    private final CompanionPlayerMetadataImage image;
    private final String channelLogo;
    private final String subTitle;
    private final String seasonEpisodeTitle;
    private final String subErrorText;
    // Its one caller passes null; taken as a second error text (a guess).
    private final String errorText;
    private final Long duration;
    private final Long startTime;
    private final Long endTime;
    private final IPermissionModel permissionModel;
    private final int playbackType;

    public CompanionPlayerMetadata(boolean showStartOver, boolean showClock, CompanionPlayerMetadataImage image,
                                   String channelLogo, String subTitle, String seasonEpisodeTitle,
                                   String subErrorText, String errorText, Long duration, Long startTime,
                                   Long endTime, IPermissionModel permissionModel, int playbackType) {
        this.showStartOver = showStartOver;
        this.showClock = showClock;
        this.image = image;
        this.channelLogo = channelLogo;
        this.subTitle = subTitle;
        this.seasonEpisodeTitle = seasonEpisodeTitle;
        this.subErrorText = subErrorText;
        this.errorText = errorText;
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.permissionModel = permissionModel;
        this.playbackType = playbackType;
    }

    public boolean isShowStartOver() {
        return showStartOver;
    }

    public boolean isShowClock() {
        return showClock;
    }

    public CompanionPlayerMetadataImage getImage() {
        return image;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSeasonEpisodeTitle() {
        return seasonEpisodeTitle;
    }

    public String getSubErrorText() {
        return subErrorText;
    }

    public String getErrorText() {
        return errorText;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public IPermissionModel getPermissionModel() {
        return permissionModel;
    }

    public int getPlaybackType() {
        return playbackType;
    }
}
