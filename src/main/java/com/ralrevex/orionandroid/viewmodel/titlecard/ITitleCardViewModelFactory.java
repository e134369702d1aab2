package com.ralrevex.orionandroid.viewmodel.titlecard;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.interfaces.titlecard.IListingLearnEventDetails;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

/**
 * The title card's model calls: details of a listing, station, channel or media item, and the
 * playback item of each kind of content. The player and companion screens reach it through
 * IViewModelFactory.
 */
public interface ITitleCardViewModelFactory {

    ICall<ITitleCardDetailsModel> getTitleCardDetailsModel(int type, DetailsParams params);

    ICall<ITitleCardDetailsModel> getListingDetailsModel(DetailsParams params);

    ICall<ITitleCardDetailsModel> getListingDetailsModelByScCridImi(DetailsParams params);

    ICall<ITitleCardDetailsModel> getListingDetailsModelByNdvrRecordingId(DetailsParams params);

    ICall<ITitleCardDetailsModel> getListingDetailsWithRecordingsModel(String listingId);

    ICall<ITitleCardDetailsModel> getShortListingDetailsModel(String listingId);

    ICall<ITitleCardDetailsModel> getChannelDetailsModel(DetailsParams params);

    ICall<ITitleCardDetailsModel> getChannelDetailsModelByServiceId(String serviceId);

    ICall<ITitleCardDetailsModel> getStationDetailsModel(DetailsParams params);

    ICall<ITitleCardDetailsModel> getMediaItemDetailsModel(DetailsParams params);

    ICall<Boolean> getStationOutOfCountry3GStreamingAllowed(String stationId);

    ICall<IListingLearnEventDetails> getListingLeearnEventDetails(String channelId, String listingId);

    ICall<IEntitlementsModel> getCachedStationEntitlementsModel(String stationId);

    ICall<IPlaybackItem> getListingPlaybackExecutable(String listingId, VideoAssetType assetType, int mode, long offset);

    ICall<IPlaybackItem> getStationPlaybackExecutable(String stationId, VideoAssetType assetType);

    ICall<IPlaybackItem> getMediaItemPlaybackExecutable(String mediaItemId, VideoAssetType assetType, int mode, long offset);

    ICall<IPlaybackItem> getNdvrPlaybackExecutable(String recordingId, VideoAssetType assetType, int mode, long offset);

    ICall<IPlaybackItem> getLocalRecordingPlaybackByLocalRecordingIdExecutable(String localRecordingId, VideoAssetType assetType, int mode, long offset);

    ICall<IPlaybackItem> getLocalRecordingPlaybackByRecordingIdExecutable(String recordingId, VideoAssetType assetType, int mode, long offset);

    ICall<IPlaybackItem> getNextMediaItemPlaybackExecutable(int type, Long seriesEpisodeNumber, String seriesId, String seasonId);
}
