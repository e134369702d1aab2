/*
 * Holds one advert row in memory, together with its ad break fields, and reads it from a cursor or
 * writes it through the content provider for the current account key. The constructor takes the
 * resolver and account key from the static application context and creates an empty AdBreakInfo
 * for readFromCursor to fill. save inserts when rowId is not positive and then parses the new id
 * from the returned uri. Otherwise it refreshes modifyTime before updating, and getExpiryTime
 * counts one day from that modifyTime.
 */
package ads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.briridor.virtuososdk.database.impl.provider.Advert;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.util.text.StringHelper;

/**
 * The default in memory representation of the Advert contained by the
 * database.
 */

public class AdvertRecord {
    /**
     * -1 means not yet stored; save and toContentValues test rowId > 0, so 0 also counts as
     * unsaved.
     */
    public int rowId = -1;
    public int assetId;
    public String adId;
    public int sequence;
    public String adSystem;
    public String title;
    public String description;
    public String url;
    public long modifyTime;
    public long refreshTime;
    public boolean inactive;
    /**
     * Set by the constructor but public and reassignable; toContentValues checks it for null
     * before writing its columns.
     */
    public AdBreakInfo breakInfo;

    public ContentResolver resolver;
    public String accountId;

    public AdvertRecord() {
        final Context context = CommonUtil.applicationContext;
        resolver = context.getContentResolver();
        accountId = CommonUtil.getApplicationKey(context);
        this.breakInfo = new AdBreakInfo();
        rowId = -1;
    }


    /**
     * The cursor must be on a row and contain every column named below. Integer flags count as
     * true only when the value is exactly 1, so any other value reads as false.
     */
    public void readFromCursor(Cursor c) {
        this.rowId = c.getInt(c.getColumnIndex("_id"));
        this.assetId = c.getInt(c.getColumnIndex("assetid"));
        this.adId = c.getString(c.getColumnIndex("adid"));
        this.sequence = c.getInt(c.getColumnIndex("seq"));
        this.adSystem = c.getString(c.getColumnIndex("adsystem"));
        this.title = c.getString(c.getColumnIndex("title"));
        this.description = c.getString(c.getColumnIndex("descript"));
        this.url = c.getString(c.getColumnIndex("url"));
        this.modifyTime = c.getLong(c.getColumnIndex("modifyTime"));
        this.refreshTime = c.getLong(c.getColumnIndex("refreshTime"));
        this.inactive = c.getInt(c.getColumnIndex("inactive")) == 1;
        this.breakInfo.timeOffset = c.getString(c.getColumnIndex("timeOffset"));
        this.breakInfo.breakType = c.getString(c.getColumnIndex("breakType"));
        this.breakInfo.breakId = c.getString(c.getColumnIndex("breakId"));
        this.breakInfo.repeatAfter = c.getString(c.getColumnIndex("repeatAfter"));
        this.breakInfo.sourceId = c.getString(c.getColumnIndex("sourceId"));
        this.breakInfo.allowMulti = c.getInt(c.getColumnIndex("allowMulti")) == 1;
        this.breakInfo.followRedirects = c.getInt(c.getColumnIndex("followRedirects")) == 1;
        this.breakInfo.vmapTracking = c.getString(c.getColumnIndex("vmapTracking"));
    }

    public void updateModifyTime() {
        modifyTime = System.currentTimeMillis();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // _id is only written for an existing row, so an insert lets the provider choose the id.
        if (rowId > 0) {
            values.put("_id", this.rowId);
        }

        values.put("adid", this.adId);
        values.put("assetid", this.assetId);
        values.put("seq", this.sequence);
        values.put("adsystem", this.adSystem);
        values.put("title", this.title);
        values.put("descript", this.description);
        values.put("url", this.url);
        values.put("modifyTime", this.modifyTime);
        values.put("refreshTime", this.refreshTime);
        // Stored as 1 or 0, which matches the == 1 comparison in readFromCursor.
        values.put("inactive", this.inactive ? 1 : 0);

        // With a null breakInfo the break columns are left out of the values entirely rather than
        // written as nulls.
        if (breakInfo != null) {
            values.put("timeOffset", this.breakInfo.timeOffset);
            values.put("breakType", this.breakInfo.breakType);
            values.put("breakId", this.breakInfo.breakId);
            values.put("repeatAfter", this.breakInfo.repeatAfter);
            values.put("sourceId", this.breakInfo.sourceId);
            // These two flags are put as Boolean values, while readFromCursor reads them back with
            // getInt and compares them to 1.
            values.put("allowMulti", this.breakInfo.allowMulti);
            values.put("followRedirects", this.breakInfo.followRedirects);
            values.put("vmapTracking", this.breakInfo.vmapTracking);
        }

        return values;
    }

    public long getExpiryTime() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits in an int. For example, a
        // modifyTime of 1,000 gives an expiry of 86,401,000.
        long durationMillis = 24 * 60 * 60 * 1000;
        return modifyTime + durationMillis;
    }

    public void save() {
        if (rowId > 0) {
            // Only the update path stamps modifyTime. An insert stores whatever modifyTime already
            // holds, which is 0 unless the caller set it.
            updateModifyTime();
            int updated = resolver.update(ContentUris.withAppendedId(Advert.Columns.CONTENT_URI(accountId), rowId), toContentValues(), null, null);
            // A zero or negative count is logged and nothing is retried.
            if (updated <= 0) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not update advert details");
            }
        } else {
            Uri inserted = resolver.insert(Advert.Columns.CONTENT_URI(accountId), toContentValues());
            if (inserted != null) {
                // The level check keeps the message from being built when debug logging is off.
                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.logMessage(CommonUtil.CnCLogLevel.DEBUG, StringHelper.concatUri("insert ", inserted));
                // The second path segment is parsed as the new rowId. No NumberFormatException is
                // caught here, so a non-numeric segment throws out of save.
                String insert = inserted.getPathSegments().get(1);
                rowId = Integer.parseInt(insert);
            }
        }
    }
}
