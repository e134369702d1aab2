/*
 * Turns a short provider JSON into one ShortProvider row: execute reads the id, title and a
 * station logo URL into ContentValues, and cache inserts that row, within a transaction, into the
 * writable database of the sync adapter held by ContentProviderApi.
 */
package app.dvr.data;

import android.content.ContentValues;
import android.content.Context;

import com.ralrevex.orionandroid.dbentities.ShortProvider;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.database.SqlDatabase;
import app.database.core.AbstractSchemaCreator;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;
import processor.DataProcessor;

public class ShortProviderProcessor implements DataProcessor
{

    public final ContentProviderApi databaseHolder;

    public ShortProviderProcessor(final ContentProviderApi contentProviderHolder) {
        this.databaseHolder = contentProviderHolder;
    }

    @Override
    public void cache(final Context context, final DataSourceRequest request, final Object data) throws Exception
    {

        ContentValues cv = (ContentValues) data;
        // execute returns empty ContentValues on any failure, so an empty or null value means
        // there is nothing to store.
        if (cv == null || cv.size() == 0) {
            return;
        }

        AbstractSchemaCreator saOrionSchema = (AbstractSchemaCreator) this.databaseHolder.getSyncAdapter();
        SqlDatabase sqlDatabase = saOrionSchema.connectionFactory.getWritableDatabase();

        sqlDatabase.beginTransaction();
        try {
            sqlDatabase.insert(ShortProvider.TABLE, cv);
            sqlDatabase.setTransactionSuccessful();
        } finally {
            sqlDatabase.endTransaction();
        }
    }

    @Override
    public Object execute(DataSourceRequest request, Object object) throws Exception
    {
        InputStream is = (InputStream) object;
        ContentValues sp = new ContentValues();
        try {
            JSONObject jsonObj = new JSONObject(CommonExtensionsKt.readText(is));
            String shortProviderId = jsonObj.getString("id");
            String shortProviderTitle = jsonObj.getString("title");
            // A body without images, id or title makes getString or getJSONArray throw, which ends
            // in the empty result below.
            JSONArray assets = jsonObj.getJSONArray("images");
            for (int i = 0; i < assets.length(); i++) {
                JSONObject asset = assets.getJSONObject(i);
                String type = asset.getString("assetType");
                String url = asset.getString("url");
                // Only assets with non-empty type and url are compared; the loop stops at the
                // first asset of large, medium or small logo type in array order, so a small logo
                // listed before a large one wins.
                if(!StringUtils.isEmptyValue(type) && !StringUtils.isEmptyValue(url))
                if (type.equals(AssetType.STATION_LOGO_LARGE.getType())) {
                    sp.put("url", url);
                    break;
                } else if (type.equals(AssetType.STATION_LOGO_MEDIUM.getType())) {
                    sp.put("url", url);
                    break;
                } else if (type.equals(AssetType.STATION_LOGO_SMALL.getType())) {
                    sp.put("url", url);
                    break;
                }
            }

            // The _id is computed after id is put, because computeHashOf reads the id key from sp
            // itself. Without a usable id and title only the url, if any, is returned.
            if (!StringUtils.isEmptyValue(shortProviderId) && !StringUtils.isEmptyValue(shortProviderTitle)) {
                sp.put("id", shortProviderId);
                sp.put("title", shortProviderTitle);
                sp.put("_id", HashUtils.computeHashOf(sp, "id"));
            }

        } catch (Exception ignore) {
            // Any exception clears partial values, so the caller gets empty ContentValues and
            // cache skips them.
            sp.clear();
        } finally {
            CommonExtensionsKt.closeQuietly(is);
        }
        return sp;
    }

}
