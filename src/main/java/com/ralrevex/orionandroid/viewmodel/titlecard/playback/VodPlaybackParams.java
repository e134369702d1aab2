package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;

/**
 * What VodPlaybackExecutable plays: the media item and asset type, the start mode (2 the offset,
 * 1 the bookmark, else 0) and the calls for its conviva model, bookmark and entitlements.
 */
public class VodPlaybackParams {

    private final String mediaItemId;
    private final VideoAssetType assetType;
    private final int mode;
    private final long offset;
    private final ICall<IBaseConvivaModel> convivaModelCall;
    private final ICall<IBookmark> bookmarksModelCall;
    private final ICall<IEntitlementsModel> entitlementsModelCall;

    public VodPlaybackParams(String mediaItemId, VideoAssetType assetType, int mode, long offset,
                             ICall<IBaseConvivaModel> convivaModelCall, ICall<IBookmark> bookmarksModelCall,
                             ICall<IEntitlementsModel> entitlementsModelCall) {
        this.mediaItemId = mediaItemId;
        this.assetType = assetType;
        this.mode = mode;
        this.offset = offset;
        this.convivaModelCall = convivaModelCall;
        this.bookmarksModelCall = bookmarksModelCall;
        this.entitlementsModelCall = entitlementsModelCall;
    }

    public String getMediaItemId() {
        return mediaItemId;
    }

    public VideoAssetType getAssetType() {
        return assetType;
    }

    public int getMode() {
        return mode;
    }

    public long getOffset() {
        return offset;
    }

    public ICall<IBaseConvivaModel> getConvivaModelCall() {
        return convivaModelCall;
    }

    public ICall<IBookmark> getBookmarksModelCall() {
        return bookmarksModelCall;
    }

    public ICall<IEntitlementsModel> getEntitlementsModelCall() {
        return entitlementsModelCall;
    }
}
