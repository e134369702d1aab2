/*
 * Holds the details needed to start and describe playback of one item, built from a
 * PlaybackContent$Builder or rebuilt from an Android Parcel. It exposes those details through
 * getters and through the IPlaybackItem methods the player calls. writeToParcel and the Parcel
 * constructor form a matched pair that walks the fields in the same order and with the same types,
 * so a field added to one has to go in the same place in the other. Null Long and Double values
 * are written as 0 and a null station id as "", so those nulls come back as zero or empty after a
 * round trip. The bitmap and skipChannelData flag are not written to the parcel.
 */
package com.ralrevex.orionandroid.player.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.model.MediaType;
import com.ralrevex.orionandroid.player.OrionPlayerFactory$UrlType;
import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;
import com.ralrevex.orionandroid.viewmodel.titlecard.Type;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.viewmodel.video.IVideoModel;
import com.ralrevex.orionandroid.viewmodel.video.VideoModel;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

@Deprecated
public class PlaybackContent implements Parcelable, IPlaybackItem {

    /**
     * Android reads this static field to recreate instances from a parcel.
     */
    public static final Parcelable.Creator<PlaybackContent> CREATOR = new PlaybackContentCreator();

    /**
     * Format pattern for the query parameter that updateUrl appends.
     */
    public static final String DEVICE_PARAM = "device=%s";
    private final String stationTitle;
    private String programTitle;
    private String url;
    private String channelId;
    private boolean streamedViaExternalApp;
    private String externalAppName;
    private String externalAppStreamUrl;
    private final String protectionKey;
    private final String assetType;
    private String mediaItemId;
    private String mediaGroupId;
    private OrionPlayerFactory$UrlType urlType;
    private final boolean protectedContent;
    private String contentLocator;
    private String posterUrl;
    /**
     * Stores an ordinal of the title card Type enum, so reordering that enum changes what stored
     * and parcelled values mean.
     */
    private int videoType;
    private String providerId;
    private String channelLogoUrl;
    private Long listingStartTime = 0L;
    private Long listingEndTime = 0L;
    private final String stationServiceId;
    private String stationId = "";
    private Long listingDBKeyId = 0L;
    private Long availableDate = 0L;
    private final boolean chromeCastEnabled;
    private final String secondaryTitle;
    private final String seasonNumber;
    private final String seriesNumber;
    private String parentalRating;
    private final String vodType;
    private final boolean replayTitleCard;
    private final boolean recording;
    private final String titleCardType;
    private final boolean adult;
    private final String mediaType;
    private String seasonId;
    private String listingId;
    private String networkRecordingId;
    private final String mainGenre;
    /**
     * The builder constructor leaves this null; it is otherwise only read from and written to the
     * parcel.
     */
    private String categoryId;
    private Double duration = 0.0d;
    private final boolean replay;
    /**
     * Carried through the parcel as a plain int; the builder constructor leaves it at 0.
     */
    private int extraFlags;
    private Long totalDuration = 0L;
    private boolean startOver;
    private boolean hasScrubPermission;
    private int bookmarkOffset;
    /**
     * Not written to the parcel, so a copy rebuilt from a parcel always starts with false.
     */
    private transient boolean skipChannelData;

    private String offlineAssetId;
    private String mediaGroupName;
    private String mediaItemName;
    /**
     * The channel logo the cast notification caches; kept only in memory.
     */
    private transient Bitmap bitmap;

    public String getAssetType() {
        return assetType;
    }

    public void setMediaGroupName(String mediaGroupName) {
        this.mediaGroupName = mediaGroupName;
    }

    public void setMediaItemName(String mediaItemName) {
        this.mediaItemName = mediaItemName;
    }


    /**
     * Reads values in exactly the order writeToParcel writes them; reading one out of step would
     * shift every later field.
     */
    public PlaybackContent(Parcel p) {
        this.url = p.readString();
        this.channelId = p.readString();
        this.streamedViaExternalApp = p.readInt() != 0;
        this.externalAppName = p.readString();
        this.externalAppStreamUrl = p.readString();
        this.stationTitle = p.readString();
        this.programTitle = p.readString();
        this.protectionKey = p.readString();
        // Relies on the name that writeToParcel wrote; valueOf throws IllegalArgumentException for
        // a name that matches no constant, so the enum must keep constants named IIS, ENVELOPE and
        // HLS.
        this.urlType = OrionPlayerFactory$UrlType.valueOf(p.readString());
        this.protectedContent = p.readInt() != 0;
        // readDouble and readLong return primitives, so these fields are never null after reading.
        this.duration = p.readDouble();
        this.listingId = p.readString();
        this.networkRecordingId = p.readString();
        this.assetType = p.readString();
        this.mediaItemId = p.readString();
        this.mediaGroupId = p.readString();
        this.bookmarkOffset = p.readInt();
        this.providerId = p.readString();
        this.mainGenre = p.readString();
        this.categoryId = p.readString();
        this.mediaType = p.readString();
        this.videoType = p.readInt();
        this.posterUrl = p.readString();
        this.totalDuration = p.readLong();
        this.channelLogoUrl = p.readString();
        this.listingStartTime = p.readLong();
        this.listingEndTime = p.readLong();
        this.stationServiceId = p.readString();
        this.stationId = p.readString();
        this.listingDBKeyId = p.readLong();
        // The boolean flags travel as ints, where any value other than 0 reads back as true.
        this.replay = p.readInt() != 0;
        this.extraFlags = p.readInt();
        this.chromeCastEnabled = p.readInt() != 0;
        this.availableDate = p.readLong();
        this.secondaryTitle = p.readString();
        this.seriesNumber = p.readString();
        this.seasonNumber = p.readString();
        this.parentalRating = p.readString();
        this.vodType = p.readString();
        this.replayTitleCard = p.readInt() != 0;
        this.recording = p.readInt() != 0;
        this.titleCardType = p.readString();
        this.adult = p.readInt() != 0;
        this.startOver = p.readInt() != 0;
        this.hasScrubPermission = p.readInt() != 0;
        this.offlineAssetId = p.readString();
        this.mediaGroupName = p.readString();
        this.mediaItemName = p.readString();
    }

    /**
     * Copies the builder field by field; replay comes from canReplay and bookmarkOffset from
     * mBookmarkOffset.
     */
    public PlaybackContent(PlaybackContent$Builder builder) {
        url = builder.url;
        channelId = builder.channelId;
        streamedViaExternalApp = builder.streamedViaExternalApp;
        externalAppName = builder.externalAppName;
        externalAppStreamUrl = builder.externalAppStreamUrl;
        stationTitle = builder.stationTitle;
        programTitle = builder.programTitle;
        protectionKey = builder.protectionKey;
        urlType = builder.urlType;
        contentLocator = builder.contentLocator;
        protectedContent = builder.protectedContent;
        duration = builder.duration;
        listingId = builder.listingId;
        networkRecordingId = builder.networkRecordingId;
        assetType = builder.assetType;
        mediaItemId = builder.mediaItemId;
        mediaGroupId = builder.mediaGroupId;
        bookmarkOffset = builder.mBookmarkOffset;
        seasonId = builder.seasonId;
        providerId = builder.providerId;
        mainGenre = builder.mainGenre;
        mediaType = builder.mediaType;
        videoType = builder.videoType;
        channelLogoUrl = builder.channelLogoUrl;
        listingStartTime = builder.listingStartTime;
        listingEndTime = builder.listingEndTime;
        stationServiceId = builder.stationServiceId;
        stationId = builder.stationId;
        listingDBKeyId = builder.listingDBKeyId;
        replay = builder.canReplay;
        chromeCastEnabled = builder.chromeCastEnabled;
        availableDate = builder.availableDate;
        secondaryTitle = builder.secondaryTitle;
        seriesNumber = builder.seriesNumber;
        seasonNumber = builder.seasonNumber;
        parentalRating = builder.parentalRating;
        vodType = builder.vodType;
        replayTitleCard = builder.replayTitleCard;
        recording = builder.recording;
        titleCardType = builder.titleCardType;
        adult = builder.adult;
        posterUrl = builder.posterUrl;
        totalDuration = builder.totalDuration;
        startOver = builder.isStartOver;
        hasScrubPermission = builder.isHasScrubPermission;

        streamedViaExternalApp = builder.streamedViaExternalApp;
        externalAppName = builder.externalAppName;
        externalAppStreamUrl = builder.externalAppStreamUrl;

        offlineAssetId = builder.offlineAssetId;
        mediaGroupName = builder.mediaGroupName;
        mediaItemName = builder.mediaItemName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeString(channelId);
        parcel.writeInt(streamedViaExternalApp ? 1 : 0);
        parcel.writeString(externalAppName);
        parcel.writeString(externalAppStreamUrl);
        parcel.writeString(stationTitle);
        parcel.writeString(programTitle);
        parcel.writeString(protectionKey);

        String urlType;

        // A null urlType is treated as value 1 and written as "IIS", value 2 becomes "ENVELOPE",
        // and any other value becomes "HLS"; for example a type whose getValue() is 3 goes out as
        // "HLS" and comes back as the HLS constant.
        switch (this.urlType == null ? 1 : this.urlType.getValue()) {
            case 1:
                urlType = "IIS";
                break;
            case 2:
                urlType = "ENVELOPE";
                break;
            default:
                urlType = "HLS";
                break;
        }

        parcel.writeString(urlType);
        parcel.writeInt(protectedContent ? 1 : 0);
        // A null duration goes out as 0, so the rebuilt copy holds 0.0 rather than null.
        parcel.writeDouble(duration == null ? 0d : duration);
        parcel.writeString(listingId);
        parcel.writeString(networkRecordingId);
        parcel.writeString(assetType);
        parcel.writeString(mediaItemId);
        parcel.writeString(mediaGroupId);
        parcel.writeInt(bookmarkOffset);
        parcel.writeString(providerId);
        parcel.writeString(mainGenre);
        parcel.writeString(categoryId);
        parcel.writeString(mediaType);
        parcel.writeInt(videoType);
        parcel.writeString(posterUrl);
        parcel.writeLong(totalDuration);
        parcel.writeString(channelLogoUrl);
        parcel.writeLong(listingStartTime == null ? 0L: listingStartTime);
        parcel.writeLong(listingEndTime == null ? 0L: listingEndTime);
        parcel.writeString(stationServiceId);
        // A null station id is written as "", so it never reads back as null.
        parcel.writeString(stationId == null ? "" : stationId);
        parcel.writeLong(listingDBKeyId == null ? 0L : listingDBKeyId);
        parcel.writeInt(replay ? 1 : 0);
        parcel.writeInt(extraFlags);
        parcel.writeInt(chromeCastEnabled ? 1 : 0);
        parcel.writeLong(availableDate == null ? 0L : availableDate);
        parcel.writeString(secondaryTitle);
        parcel.writeString(seriesNumber);
        parcel.writeString(seasonNumber);
        parcel.writeString(parentalRating);
        parcel.writeString(vodType);
        parcel.writeInt(replayTitleCard ? 1 : 0);
        parcel.writeInt(recording ? 1 : 0);
        parcel.writeString(titleCardType);
        parcel.writeInt(adult ? 1 : 0);
        parcel.writeInt(startOver ? 1 : 0);
        parcel.writeInt(hasScrubPermission ? 1 : 0);

        parcel.writeString(offlineAssetId);
        parcel.writeString(mediaGroupName);
        parcel.writeString(mediaItemName);
    }

    /**
     * True only when videoType equals the LIVE ordinal; content set up by setOVFields holds the
     * ON_DEMAND ordinal and so is not live.
     */
    public boolean isLive() {
        return Type.LIVE.ordinal() == videoType;
    }

    /**
     * Compares the stored media type with the trailer value of MediaType.
     */
    public boolean isTrailer() {
        return StringUtil.isEquals(MediaType.TRAILER.value(), mediaType);
    }


    /**
     * Points this content at a downloaded asset. The asset id becomes both the media item id and
     * the offline asset id, the video type becomes on-demand, the URL type becomes IIS, and the
     * provider and names come from the asset; url and channel fields keep their earlier values.
     */
    public void setOVFields(IQueuedAsset asset) {
        this.mediaItemId = asset.getId();
        this.mediaGroupId = asset.getMediaGroupId();
        offlineAssetId = asset.getId();
        videoType = Type.ON_DEMAND.ordinal();
        urlType = OrionPlayerFactory$UrlType.IIS;
        providerId = asset.getProviderId();
        mediaGroupName = asset.getMediaGroupTitle();
        mediaItemName = asset.getTitle();
    }

    public boolean isSkipChannelData() {
        return skipChannelData;
    }

    public void setSkipChannelData(boolean skipChannelData) {
        this.skipChannelData = skipChannelData;
    }

    public String getStationTitle() {
        return stationTitle;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isStreamedViaExternalApp() {
        return streamedViaExternalApp;
    }

    public void setStreamedViaExternalApp(boolean streamedViaExternalApp) {
        this.streamedViaExternalApp = streamedViaExternalApp;
    }

    public String getExternalAppName() {
        return externalAppName;
    }

    public void setExternalAppName(String externalAppName) {
        this.externalAppName = externalAppName;
    }

    public String getExternalAppStreamUrl() {
        return externalAppStreamUrl;
    }

    public void setExternalAppStreamUrl(String externalAppStreamUrl) {
        this.externalAppStreamUrl = externalAppStreamUrl;
    }

    public String getProtectionKey() {
        return protectionKey;
    }

    public String getMediaItemId() {
        return mediaItemId;
    }

    public String getMediaGroupId() {
        return mediaGroupId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public OrionPlayerFactory$UrlType getUrlType() {
        return urlType;
    }

    public boolean isProtected() {
        return protectedContent;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getMainGenre() {
        return mainGenre;
    }

    public String getMediaType() {
        return mediaType;
    }

    public boolean isReplay() {
        return replay;
    }

    public String getContentLocator() {
        return contentLocator;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reports a missing duration as 0 instead of null.
     */
    public Double getDuration() {
        return duration == null ? 0d : duration;
    }

    public String getListingId() {
        return listingId;
    }

    public String getNetworkRecordingId() {
        return networkRecordingId;
    }

    /**
     * Returns the same value as getNetworkRecordingId.
     */
    @Override
    public String getNdvrRecordingId() {
        return networkRecordingId;
    }

    /**
     * Always null for this type.
     */
    @Override
    public String getCpeId() {
        return null;
    }

    /**
     * Builds a new model on every call from url, protection key and content locator, so a change
     * made through setUrl shows up in the next model.
     */
    @Override
    public IVideoModel getVideoModel() {
        return VideoModel.builder().setStream(url).setProtection(protectionKey).setContentLocator(contentLocator).build();
    }

    @Override
    public IBaseConvivaModel getConvivaModel() {
        return null;
    }

    /**
     * The int bookmark offset is widened to long; for example 90 becomes 90L.
     */
    @Override
    public Long getStartPosition() {
        return (long) bookmarkOffset;
    }

    /**
     * Same flag as isHasScrubPermission, which is true when the builder was given null.
     */
    @Override
    public boolean isScrubEntitled() {
        return hasScrubPermission;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Adds the device parameter of the cast stream (HLS) the way the player container does.
     */
    public static String updateUrl(String url) {
        String deviceParam = String.format(DEVICE_PARAM, Video.AssetType.ORION_HLS.getValue());
        return url.contains("?") ? url + "&" + deviceParam : url + "?" + deviceParam;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public Long getTotalDuration() {
        return totalDuration;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setListingStartTime(Long listingStartTime) {
        this.listingStartTime = listingStartTime;
    }

    public void setListingEndTime(Long listingEndTime) {
        this.listingEndTime = listingEndTime;
    }


    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    public void setChannelLogoUrl(String channelLogoUrl) {
        this.channelLogoUrl = channelLogoUrl;
    }

    public Long getListingStartTime() {
        return listingStartTime;
    }

    public Long getListingEndTime() {
        return listingEndTime;
    }

    public String getStationServiceId() {
        return stationServiceId;
    }

    public String getStationId() {
        return stationId;
    }

    public Long getAvailableDate() {
        return availableDate;
    }

    public boolean isChromeCastEnabled() {
        return chromeCastEnabled;
    }

    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public String getParentalRating() {
        return parentalRating;
    }

    public String getVodType() {
        return vodType;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isReplayTitlecard() {
        return replayTitleCard;
    }

    public String getTitlecardType() {
        return titleCardType;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setParentalRating(String parentalRating) {
        this.parentalRating = parentalRating;
    }


    public int getBookmarkOffset() {
        return this.bookmarkOffset;
    }

    /**
     * Also changes what getStartPosition returns, since both read this field.
     */
    public void setBookmarkOffset(int bookmarkOffset) {
        this.bookmarkOffset = bookmarkOffset;
    }

    public boolean isStartOver() {
        return startOver;
    }

    public boolean isHasScrubPermission() {
        return hasScrubPermission;
    }

    public String getOfflineAssetId() {
        return offlineAssetId;
    }

    public String getMediaItemName() {
        return mediaItemName;
    }

    public String getMediaGroupName() {
        return mediaGroupName;
    }
}
