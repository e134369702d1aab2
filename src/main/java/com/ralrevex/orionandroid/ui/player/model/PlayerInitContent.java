/*
 * Mutable holder for the values a player starts with: channel and listing ids, media item, VOD
 * content values, poster, start and end times, offset, and flags for start-over, trailer, replay
 * and show. It has no logic beyond getters, setters, two null-safe static checks and a debug
 * toString. Callers fill it through the setters and read it back.
 */
package com.ralrevex.orionandroid.ui.player.model;

import android.content.ContentValues;

public class PlayerInitContent {
    private String channelId;
    private String listingStringId;
    private boolean startOver;
    private boolean trailer;
    private boolean replay;
    private String titlecardType;
    private String posterUrl;
    /**
     * Stored and returned as the same reference, so later changes a caller makes to these
     * ContentValues are visible through this object.
     */
    private ContentValues vodVideoContent;
    private String mediaItemId;
    /**
     * The start and end times, offset and scrub permission are boxed, so null means not set;
     * unboxing one of them into a primitive throws when it is null.
     */
    private Long startTime;
    private Long endTime;
    private boolean show;
    private Integer offset;
    private Boolean scrubPermission;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getListingStringId() {
        return listingStringId;
    }

    public void setListingStringId(String listingStringId) {
        this.listingStringId = listingStringId;
    }

    public boolean isStartOver() {
        return startOver;
    }

    public void setIsStartOver(boolean startOver) {
        this.startOver = startOver;
    }

    public boolean isTrailer() {
        return trailer;
    }

    public void setIsTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setIsReplay(boolean replay) {
        this.replay = replay;
    }

    public boolean isShow() {
        return show;
    }

    public void setIsShow(boolean show) {
        this.show = show;
    }

    public String getTitlecardType() {
        return titlecardType;
    }

    public void setTitlecardType(String titlecardType) {
        this.titlecardType = titlecardType;
    }

    public String getMediaItemId() {
        return mediaItemId;
    }

    public void setMediaItemId(String mediaItemId) {
        this.mediaItemId = mediaItemId;
    }

    public ContentValues getVodVideoContent() {
        return vodVideoContent;
    }

    public void setVodVideoContent(ContentValues vodVideoContent) {
        this.vodVideoContent = vodVideoContent;
    }

    @Override
    public String toString() {
        // Lists only part of the state, leaving out startTime, endTime, show and scrubPermission;
        // each entry starts on a new line.
        return "PlayerInitContent{" +
                "\nchannelId=" + channelId +
                "\nlistingStringId='" + listingStringId + '\'' +
                "\nmediaItemId='" + mediaItemId + '\'' +
                "\nisStartOver=" + startOver +
                "\nisTrailer=" + trailer +
                "\nisHasReplay=" + replay +
                "\ntitlecardType='" + titlecardType + '\'' +
                "\nposterUrl='" + posterUrl + '\'' +
                "\nvodVideoContent=" + vodVideoContent +
                "'\noffset=" + offset +
                '}';
    }

    /**
     * Null-safe: a missing content object counts as not a trailer.
     */
    public static boolean isTrailer(PlayerInitContent playerInitContent){
        return playerInitContent != null && playerInitContent.isTrailer();
    }

    /**
     * Uses the same null handling as isTrailer and returns false for null.
     */
    public static boolean isReplay(PlayerInitContent playerInitContent){
        return playerInitContent != null && playerInitContent.isReplay();
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    /**
     * Returns the boxed value as stored, so it is null when setHasScrubPermission was never called
     * or was given null.
     */
    public Boolean hasScrubPermission() {
        return scrubPermission;
    }

    public void setHasScrubPermission(Boolean scrubPermission) {
        this.scrubPermission = scrubPermission;
    }
}
