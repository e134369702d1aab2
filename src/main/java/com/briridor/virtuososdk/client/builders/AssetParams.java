/*
 * Holds the description of an asset being queued and lets it cross component boundaries as an
 * Android Parcelable. The constructors fill every field directly. writeToParcel flattens a subset
 * of the fields into a fixed sequence, and the Parcel constructor reads that sequence back in the
 * same order. Owner id, observers and ancillary files are not written, so a copy rebuilt from a
 * parcel has them null. Subclasses append their own fields after the base ones.
 */
package com.briridor.virtuososdk.client.builders;

import android.os.Parcel;
import android.os.Parcelable;

import com.briridor.virtuososdk.client.AncillaryFile;
import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * A common base class for objects used to provide information
 * on the asset being queued into Virtuoso.
 */
public class AssetParams implements Parcelable {


    public final AssetBuilder.AssetParamsType type;
    public final String assetId;
    public final String ownerId;
    public final String title;
    public final String subtitle;
    public final boolean hasVideo;
    public final URL url;
    public final int width;
    public final int height;
    public final boolean hasAudio;
    public final ISegmentedAssetFromParserObserver parserObserver;
    public final IQueue.IQueuedAssetPermissionObserver permissionObserver;
    public final ArrayList<AncillaryFile> ancillaryFiles;
    public final boolean cacheEnabled;
    /**
     * Left non-final so it can be assigned after construction; neither value constructor sets it,
     * so it starts null.
     */
    public String uuid;
    public final String extra;

    public AssetParams(AssetBuilder.AssetParamsType type, String assetId, String ownerId, String title, String subtitle, boolean hasVideo, URL url, int width, int height, boolean hasAudio, ISegmentedAssetFromParserObserver parserObserver, IQueue.IQueuedAssetPermissionObserver permissionObserver, ArrayList<AncillaryFile> ancillaryFiles) {
       // Shorter form that leaves cacheEnabled false and extra null.
       this(type, assetId, ownerId, title, subtitle, hasVideo, url, width, height, hasAudio, parserObserver, permissionObserver, ancillaryFiles, false, null);
    }

    public AssetParams(AssetBuilder.AssetParamsType type, String assetId, String ownerId, String title, String subtitle, boolean hasVideo, URL url, int width, int height, boolean hasAudio, ISegmentedAssetFromParserObserver parserObserver, IQueue.IQueuedAssetPermissionObserver permissionObserver, ArrayList<AncillaryFile> ancillaryFiles, boolean cacheEnabled, String extra) {
        this.type = type;
        this.assetId = assetId;
        this.ownerId = ownerId;
        this.title = title;
        this.subtitle = subtitle;
        this.hasVideo = hasVideo;
        this.url = url;
        this.width = width;
        this.height = height;
        this.hasAudio = hasAudio;
        this.parserObserver = parserObserver;
        this.permissionObserver = permissionObserver;
        this.ancillaryFiles = ancillaryFiles;
        this.cacheEnabled = cacheEnabled;
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly (assetId, title, subtitle, url,
        // width, height, audio, video, type, uuid, extra, cacheEnabled), or each later read picks
        // up the wrong value.
        dest.writeString(assetId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(url.toString());
        dest.writeInt(width);
        dest.writeInt(height);
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt( (hasAudio ? 1 : 0) );
        dest.writeInt( (hasVideo ? 1 : 0) );
        // The type is stored by its ordinal, so HLS goes out as 1; reordering the enum constants
        // would make parcels written earlier decode to a different type.
        dest.writeInt(type.ordinal());
        // uuid is the only non-final field and still travels through the parcel.
        dest.writeString(uuid);
        dest.writeString(extra);
        dest.writeInt(cacheEnabled ? 1 : 0);
    }

    public static final Creator CREATOR = new Creator() {
        public AssetParams createFromParcel(Parcel source) {
            return new AssetParams(source);

        }
        public AssetParams[] newArray(int size) {
            return new AssetParams[size];
        }
    };

    public AssetParams(Parcel in) {
        assetId = in.readString();
        title = in.readString();
        subtitle = in.readString();
        URL url = null;
        try {
            String urls = in.readString();
            // A null string leaves url null; an unparsable string is logged and also leaves url
            // null instead of failing the read.
            if (urls!=null)
                url = new URL(urls);
        }
        catch (MalformedURLException e) {
            CnCLogger.Log.d("Malformed url in asset params");
        }
        this.url = url;
        width = in.readInt();
        height = in.readInt();
        hasAudio = in.readInt() == 1;
        hasVideo = in.readInt() == 1;
        type = AssetBuilder.AssetParamsType.values()[in.readInt()];
        uuid = in.readString();
        // fields not carried through the parcel
        ownerId = null;
        parserObserver = null;
        permissionObserver = null;
        ancillaryFiles = null;
        extra = in.readString();
        cacheEnabled = in.readInt() == 1;
    }
}
