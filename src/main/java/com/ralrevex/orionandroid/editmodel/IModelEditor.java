package com.ralrevex.orionandroid.editmodel;

import by.eltafen.android.xcore.Core.SimpleDataSourceServiceListener;
import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.callable.IError;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.service.IResultReceiver;

import com.ralrevex.orionandroid.boxes.BoxStatusResponse;
import com.ralrevex.orionandroid.interfaces.titlecard.IPushToTvDetails;
import com.ralrevex.orionandroid.ui.titlecard.other.IPushBundle;
import com.ralrevex.orionandroid.model.stb.StbCustomDetails;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

/**
 * App service stored under APP_SERVICE_KEY and fetched through IModelEditor$Impl.get.
 */
public interface IModelEditor extends IAppServiceKey {

    /**
     * Must stay equal to the key the instance is registered under, or the lookup in
     * IModelEditor$Impl.get fails.
     */
    String APP_SERVICE_KEY = "core:model:editor";
    String RESET_PARAM_IDS = "reset_param_ids";
    String IS_RESET_SORT_ORDER = "is_reset_sort_order";

    void saveBookmark(BookMark.Mark content);

    /**
     * Deletes bookmark
     *
     * @param bookmarkId Id of the bookmark
     */
    void deleteBookmark(String bookmarkId);

    /**
     * Removes the recording with the given listing id.
     */
    void deleteRecordingByListingId(final String listingId);

    void postRecording(RecordingRequest val, IUpdate<IRecordingModel> presenter);

    void deleteContinueWatchingBookmarks();

    void updateChannels(IError<Exception> error);

    void resetChannels(IError<Exception> error);
    /**
     * Push video to Tv
     *
     * @param mediaDetails media details
     * @param data         parental info and session info
     * @param stbMake      settop box manufacturer
     * @param stbModel     settop box model
     * @param duration     video duration in ms
     * @param type         recording type | recording series
     * @param networkName  networkName
     * @param receiver     result receiver
     */
    void pushToTv(String type, IPushBundle data, String stbMake, String stbModel, long duration, String mediaDetails, String networkName, IResultReceiver receiver);

    /**
     * Overload that takes the push details as one object and reports through a Boolean callback
     * instead of a result receiver.
     */
    void pushToTv(IPushBundle data, IPushToTvDetails params, ISuccess<Boolean> callback);

    /**
     * PickUp video from Tv
     */
    void pickupFromTv(String type, SimpleDataSourceServiceListener resultReceiver, ISuccess<BoxStatusResponse> callback);

    /**
     * Sends the given parental settings. Nothing is returned to the caller.
     */
    void postParentalSettings(ParentalSettings parentalSettings);

    void updateStbCustomDetails(StbCustomDetails response, String type, IResultReceiver resultReceiver);
}
