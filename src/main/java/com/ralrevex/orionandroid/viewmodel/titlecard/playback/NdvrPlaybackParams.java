package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;

/**
 * What a network recording's playback needs: the recording, the asset type, where to start (mode
 * 1 from the bookmark, 2 at the offset, otherwise at the start) and the calls for its Conviva
 * model, bookmark and entitlements.
 */
public class NdvrPlaybackParams {

    private final String recordingId;
    private final VideoAssetType assetType;
    private final int mode;
    private final long offset;
    private final ICall<IBaseConvivaModel> convivaModelCall;
    private final ICall<IBookmark> bookmarkCall;
    private final ICall<IEntitlementsModel> entitlementsModelCall;

    public NdvrPlaybackParams(String recordingId, VideoAssetType assetType, int mode, long offset,
                              ICall<IBaseConvivaModel> convivaModelCall, ICall<IBookmark> bookmarkCall,
                              ICall<IEntitlementsModel> entitlementsModelCall) {
        this.recordingId = recordingId;
        this.assetType = assetType;
        this.mode = mode;
        this.offset = offset;
        this.convivaModelCall = convivaModelCall;
        this.bookmarkCall = bookmarkCall;
        this.entitlementsModelCall = entitlementsModelCall;
    }

    public String getRecordingId() {
        return recordingId;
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

    public ICall<IBookmark> getBookmarkCall() {
        return bookmarkCall;
    }

    public ICall<IEntitlementsModel> getEntitlementsModelCall() {
        return entitlementsModelCall;
    }
}
