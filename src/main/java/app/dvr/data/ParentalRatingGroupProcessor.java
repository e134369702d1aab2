/*
 * Refreshes the parental rating groups: execute parses a UTF-8 JSON body into a
 * ParentalRatingGroupResponse, and cache swaps the whole ParentalRatingGroup table for its groups
 * in one transaction on the writable database of the sync adapter held by the ContentProviderApi.
 */
package app.dvr.data;

import android.content.ContentValues;
import android.content.Context;

import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;
import com.ralrevex.orionandroid.xcore.gson.response.ParentalRatingGroupResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.database.SqlDatabase;
import app.database.core.AbstractSchemaCreator;
import app.json.JsonUtils;
import app.util.text.StringHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;
import processor.DataProcessor;

public class ParentalRatingGroupProcessor implements DataProcessor
{

    /**
     * Source of the sync adapter whose connection factory yields the database that cache writes
     * to.
     */
    public final ContentProviderApi databaseHolder;

    public ParentalRatingGroupProcessor(final ContentProviderApi contentProvider) { this.databaseHolder = contentProvider; }

    @Override
    public void cache(final Context context, final DataSourceRequest request, final Object data) throws Exception
    {
        ParentalRatingGroupResponse ratingGroups = (ParentalRatingGroupResponse) data;

        // The sync adapter must be an AbstractSchemaCreator, otherwise the cast throws
        // ClassCastException.
        AbstractSchemaCreator saOrionSchema = ((AbstractSchemaCreator) (databaseHolder.getSyncAdapter()));
        SqlDatabase sqlDatabase = saOrionSchema.connectionFactory.getWritableDatabase();

        try {
            sqlDatabase.beginTransaction();
            // The delete and the inserts share the transaction: if any insert throws,
            // setTransactionSuccessful is skipped and endTransaction ends it without the success
            // mark.
            sqlDatabase.delete(ParentalRatingGroup.TABLE, null, null);

            ContentValues[] values = ratingGroups.getRatingGroups();
            for (ContentValues cv : values) {
                sqlDatabase.insert(ParentalRatingGroup.TABLE, cv);
            }

            sqlDatabase.setTransactionSuccessful();
        } finally {
            sqlDatabase.endTransaction();
        }
    }

    @Override
    public Object execute(final DataSourceRequest request, Object data) throws Exception
    {
        InputStream inputStream = (InputStream) data;
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        // 8 KiB buffer; the streams are closed in finally even when parsing throws.
        BufferedReader reader = new BufferedReader(inputStreamReader, 8 * 1024);
        try
        {
            return JsonUtils.fromJsonReader(ParentalRatingGroupResponse.class, reader);
        }
        finally
        {
            StringHelper.closeQuietly(inputStream, inputStreamReader, reader);
        }
    }

}
