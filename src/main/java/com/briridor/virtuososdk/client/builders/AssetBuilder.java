package com.briridor.virtuososdk.client.builders;

import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;

import java.net.URL;

/**
 * Common base class for builders of the parameters describing an asset being queued into Virtuoso.
 */
public abstract class AssetBuilder<T> {

    /**
     * Defaults to 1 when the caller sets no bitrate.
     */
    public int bitrate = 1;

    public String description;
    public String assetId;
    public String groupId;
    public boolean encrypted;
    public URL url;
    public boolean cacheEnabled = false;
    /**
     * File name of the playlist.
     */
    public String name;
    public IQueue.IQueuedAssetPermissionObserver permissionObserver;
    public ISegmentedAssetFromParserObserver parserObserver;

    /**
     * AssetParams writes the ordinal of this enum into parcels, so reordering or inserting
     * constants changes how parcelled params are read back.
     */
    public enum AssetParamsType {
        FILE,
        HLS,
        HSS,
        MPDASH
    }
}
