package ad.download;

import android.content.ContentValues;
import android.database.Cursor;

import com.briridor.virtuososdk.ads.vast.VirtuosoAdMediaFile;
import com.briridor.virtuososdk.database.impl.provider.AdCreativeSlot;
import com.briridor.virtuososdk.database.impl.provider.AdTrackingBeacon;

import java.util.ArrayList;
import java.util.List;

import ads.AdvertRecord;
import vast.parser.Ad;

/**
 * An advert row together with its impression beacons (adTracking type 1) and linear creatives
 * (adslots, each with its tracking events, adTracking type 2), as VastAdsLoader stores them.
 */
public class AdvertEntry extends AdvertRecord {

    public String advertiser;
    public int hash;
    public List<TrackingBeacon> trackingBeacons;
    public List<AdCreative> creatives;

    /**
     * Reads the advert row and loads the beacons and creatives already stored for it, so a new
     * VAST document can be matched against them.
     */
    public AdvertEntry(Cursor cursor) {
        readFromCursor(cursor);
        trackingBeacons = new ArrayList<>();
        creatives = new ArrayList<>();
        Cursor c = resolver.query(AdTrackingBeacon.Columns.CONTENT_URI(accountId), null, "adid=? AND type=?", new String[]{adId, "1"}, null);
        try {
            while (c != null && c.moveToNext()) {
                TrackingBeacon b = new TrackingBeacon(c.getString(c.getColumnIndex("url")), c.getString(c.getColumnIndex("name")), adId);
                b.dbId = c.getInt(c.getColumnIndex("_id"));
                trackingBeacons.add(b);
            }
        } finally {
            if (c != null) c.close();
        }
        c = resolver.query(AdCreativeSlot.Columns.CONTENT_URI(accountId), null, "adid=?", new String[]{adId}, "seq ASC");
        try {
            while (c != null && c.moveToNext()) {
                AdCreative creative = new AdCreative(adId, c.getString(c.getColumnIndex("creativeid")), c.getInt(c.getColumnIndex("seq")),
                        c.getInt(c.getColumnIndex("duration_sec")), c.getString(c.getColumnIndex("skip")), null);
                creative.dbId = c.getInt(c.getColumnIndex("_id"));
                creative.mediaFileId = c.getInt(c.getColumnIndex("mfid"));
                creative.fileId = c.getString(c.getColumnIndex("mediaid"));
                creative.mimeType = c.getString(c.getColumnIndex("type"));
                creative.width = c.getInt(c.getColumnIndex("width"));
                creative.height = c.getInt(c.getColumnIndex("height"));
                creative.scalable = c.getInt(c.getColumnIndex("scalable")) == 1;
                creatives.add(creative);
            }
        } finally {
            if (c != null) c.close();
        }
        for (AdCreative creative : creatives) {
            c = resolver.query(AdTrackingBeacon.Columns.CONTENT_URI(accountId), null, "adid=? AND creativeid=? AND type=?", new String[]{adId, creative.creativeId, "2"}, null);
            try {
                while (c != null && c.moveToNext()) {
                    creative.trackingEvents.add(new CreativeTrackingEvent(adId, c.getString(c.getColumnIndex("url")), c.getString(c.getColumnIndex("name")),
                            c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("videoOffset")), creative.creativeId));
                }
            } finally {
                if (c != null) c.close();
            }
        }
    }

    public AdvertEntry(String adId, int assetId, int sequence, String adSystem, String title, String description, String advertiser, String url) {
        this.adId = adId;
        this.assetId = assetId;
        this.sequence = sequence;
        this.adSystem = adSystem;
        this.title = title;
        this.description = description;
        this.advertiser = advertiser;
        this.url = url;
    }

    /**
     * A new advert: not stored yet, modified now, with no beacons or creatives.
     */
    public void initialize() {
        rowId = -1;
        updateModifyTime();
        trackingBeacons = new ArrayList<>();
        creatives = new ArrayList<>();
    }

    public int computeHash() {
        return toContentValues().hashCode();
    }

    /** An impression beacon; -1 until stored. */
    public static class TrackingBeacon {
        public int dbId = -1;
        public String url;
        public String id;
        public String adId;

        public TrackingBeacon(String url, String id, String adId) {
            this.url = url;
            this.id = id;
            this.adId = adId;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("type", 1);
            values.put("name", id);
            values.put("url", url);
            values.put("adid", adId);
            return values;
        }
    }

    /** A linear creative's tracking event; 0 until stored. */
    public static class CreativeTrackingEvent {
        public int dbId;
        public String adId;
        public String url;
        public String event;
        public String offset;
        public String creativeId;

        public CreativeTrackingEvent(String adId, String url, String event, int dbId, String offset, String creativeId) {
            this.adId = adId;
            this.url = url;
            this.event = event;
            this.dbId = dbId;
            this.offset = offset;
            this.creativeId = creativeId;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("type", 2);
            values.put("name", event);
            values.put("videoOffset", offset);
            values.put("url", url);
            values.put("adid", adId);
            values.put("creativeid", creativeId);
            return values;
        }
    }

    /** A linear creative and its chosen media file; 0 until stored. */
    public static class AdCreative {
        public int dbId;
        public String adId;
        public String creativeId;
        public int sequence;
        public int duration;
        public String skipOffset;
        public Ad.Linear.VideoClicks videoClicks;
        public VirtuosoAdMediaFile mediaFile;
        public int mediaFileId;
        public String fileId;
        public String mimeType;
        public String apiFramework;
        public int width;
        public int height;
        public boolean scalable;
        public List<CreativeTrackingEvent> trackingEvents = new ArrayList<>();

        public AdCreative(String adId, String creativeId, int sequence, int duration, String skipOffset, Ad.Linear.VideoClicks videoClicks) {
            this.adId = adId;
            this.creativeId = creativeId;
            this.sequence = sequence;
            this.duration = duration;
            this.skipOffset = skipOffset;
            this.videoClicks = videoClicks;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("adid", adId);
            values.put("creativeid", creativeId);
            values.put("seq", sequence);
            values.put("skip", skipOffset);
            values.put("mediaid", fileId);
            values.put("duration", Integer.toString(duration));
            values.put("duration_sec", duration);
            values.put("mfid", mediaFileId);
            values.put("type", mimeType);
            values.put("width", width);
            values.put("height", height);
            values.put("scalable", scalable ? 1 : 0);
            return values;
        }
    }
}
