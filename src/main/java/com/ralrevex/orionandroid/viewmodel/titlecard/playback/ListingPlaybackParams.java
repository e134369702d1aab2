package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;

import java.util.Map;

/**
 * What ListingPlaybackExecutable plays: the listing and asset type, the start mode (2 the offset,
 * 0 the listing's start, else the bookmark) and the calls for its conviva model, bookmark and the
 * entitlements by listing id.
 */
public class ListingPlaybackParams {

    private final String listingId;
    private final VideoAssetType assetType;
    private final int mode;
    private final long offset;
    private final ICall<IBaseConvivaModel> convivaModelCall;
    private final ICall<IBookmark> bookmarksModelCall;
    private final ICall<Map<String, IEntitlementsModel>> entitlementsModelCall;

    public ListingPlaybackParams(String listingId, VideoAssetType assetType, int mode, long offset,
                             ICall<IBaseConvivaModel> convivaModelCall, ICall<IBookmark> bookmarksModelCall,
                             ICall<Map<String, IEntitlementsModel>> entitlementsModelCall) {
        this.listingId = listingId;
        this.assetType = assetType;
        this.mode = mode;
        this.offset = offset;
        this.convivaModelCall = convivaModelCall;
        this.bookmarksModelCall = bookmarksModelCall;
        this.entitlementsModelCall = entitlementsModelCall;
    }

    public String getListingId() {
        return listingId;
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

    public ICall<Map<String, IEntitlementsModel>> getEntitlementsModelCall() {
        return entitlementsModelCall;
    }
}
