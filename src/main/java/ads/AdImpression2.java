/*
 * Stores ad impressions as rows of an account-scoped content provider table and reads them back.
 * An impression is built either fresh, stamped with the current time and no url, or from the
 * current row of a cursor. loadAll reads every stored row, using the static application context
 * for the resolver and account key. save inserts when dbId is not positive and then takes the new
 * id from the returned uri; otherwise it updates the existing row. delete acts only on a stored
 * row, and toContentValues maps the fields to the same column names the cursor constructor reads.
 */
package ads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.briridor.virtuososdk.database.impl.provider.AdImpression;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.List;

public class AdImpression2 {
    /**
     * -1 marks an impression not yet stored; save and delete test dbId > 0, so 0 is also treated
     * as unsaved.
     */
    public int dbId = -1;
    public int type;
    public int impressionId;
    public long sentTime;
    public String url;
    public ContentResolver resolver;
    public String accountId;

    public AdImpression2(int type, int impressionId, ContentResolver resolver, String accountId) {
        this.resolver = resolver;
        this.accountId = accountId;
        this.type = type;
        this.impressionId = impressionId;
        this.sentTime = System.currentTimeMillis();
        this.url = null;
    }

    /**
     * The cursor must already be positioned on a row, and its projection must include _id,
     * impType, impId, senttime and url, because each column is looked up by name.
     */
    public AdImpression2(Cursor c, ContentResolver resolver, String accountId) {
        this.resolver = resolver;
        this.accountId = accountId;
        this.dbId = c.getInt(c.getColumnIndex("_id"));
        this.type = c.getInt(c.getColumnIndex("impType"));
        this.impressionId = c.getInt(c.getColumnIndex("impId"));
        this.sentTime = c.getLong(c.getColumnIndex("senttime"));
        this.url = c.getString(c.getColumnIndex("url"));

    }


    @SuppressWarnings({"WeakerAccess", "unused"})
    public static List<AdImpression2> loadAll() {
        List<AdImpression2> list = new ArrayList<>();
        final Context context = CommonUtil.applicationContext;
        ContentResolver resolver = context.getContentResolver();
        String accountId = CommonUtil.getApplicationKey(context);

        Cursor c = null;
        try {

            c = resolver.query(AdImpression.Columns.CONTENT_URI(accountId), AdImpression.PROJECTION, null, null, null);
            if (c != null) {
                // moveToFirst returns false on an empty result, so the loop is skipped and an
                // empty list is returned.
                boolean more = c.moveToFirst();
                while (more) {
                    AdImpression2 impression = new AdImpression2(c, resolver, accountId);
                    list.add(impression);
                    more = c.moveToNext();
                }
            }
        } finally {
            // The finally block closes the cursor even when building an impression from a row
            // throws.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return list;
    }


    /**
     * Writes the impression to the database.
     */
    public void save() {
        if (dbId > 0) {
            // The row uri is the table uri with dbId appended; any count other than 1 is only
            // logged, and dbId is kept.
            int updated = resolver.update(ContentUris.withAppendedId(AdImpression.Columns.CONTENT_URI(accountId), dbId), toContentValues(), null, null);
            if (updated != 1) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not update ad impression");
            }
        } else {
            try {
                Uri inserted = resolver.insert(AdImpression.Columns.CONTENT_URI(accountId), toContentValues());
                if (inserted != null) {
                    // The second path segment of the returned uri is parsed as the new id; a
                    // non-numeric segment is caught and logged, leaving dbId unchanged so the next
                    // save inserts again.
                    dbId = Integer.parseInt(inserted.getPathSegments().get(1));
                }
            } catch (NumberFormatException e) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Caught error parsing dbid from ad impression");
            }
        }
    }

    /**
     * Removes the impression from the database.
     */
    public void delete() {
        // An unsaved impression (dbId <= 0) is skipped without logging.
        if (dbId > 0) {
            int deleted = resolver.delete(ContentUris.withAppendedId(AdImpression.Columns.CONTENT_URI(accountId), dbId), null, null);
            if (deleted != 1) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not delete ad impression");
            }
        }
    }

    public ContentValues toContentValues() {
        ContentValues items = new ContentValues();

        // _id is only included once the row exists, so an insert lets the provider assign the id.
        if (dbId > 0) {
            items.put("_id", dbId);
        }

        items.put("impType", type);
        items.put("impId", impressionId);
        items.put("senttime", sentTime);
        items.put("url", url);

        return items;
    }
}
