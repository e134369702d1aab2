/*
 * Clears the PeldeLor table, deserializes a JSON response, and then gives the first rows of that
 * response shuffled position values in that table. onBeforeParse runs first and deletes every row,
 * so each load replaces earlier data. parse then writes all position updates in a single
 * transaction.
 */
package app.recommendations;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;

import com.ralrevex.orionandroid.dbentities.recommendations.PeldeLor;
import com.ralrevex.orionandroid.xcore.gson.response.JalneRoResponse;

import app.parse.gson.GsonLoader;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;

import dvr.provider.ContentProviderApi;
import com.google.gson.Gson;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecommendationLoader extends GsonLoader<JalneRoResponse> {

    /**
     * Upper bound on how many rows get a position. At the field's default of 0, parse updates
     * nothing.
     */
    public int maxPositions;

    public RecommendationLoader(ContentProviderApi provider) {
        super(PeldeLor.class, JalneRoResponse.class, provider);
    }

    @Override
    public void onBeforeParse(DataSourceRequest request, SqlDatabase database) {
        // A null where clause and null args remove every row in the table.
        database.deleteRows(EntityOperations.tableName(PeldeLor.class), null, null);
    }

    @Override
    public JalneRoResponse parse(Gson mapper, BufferedReader reader) {
        JalneRoResponse mediaResponse = mapper.fromJson(reader, resultClass);
        // Give the first media groups (at most maxPositions) a random display order.
        int count = Math.min(this.maxPositions, mediaResponse.getJalneRo().length);
        List<Integer> positions = new ArrayList<Integer>(count);
        for (int i = 0; i != count; i++) {
            positions.add(i);
        }
        Collections.shuffle(positions);

        ContentValues[] values = mediaResponse.getJalneRo();
        SqlDatabase sqlDatabase = CursorUtils.getDatabase();
        try {
            sqlDatabase.beginTransaction();
            // Row i takes the i-th shuffled value, so each of the first count rows gets a distinct
            // position from 0 to count-1. Continuing the example, rows 0, 1 and 2 get 2, 0 and 1.
            for (int i = 0; i != positions.size(); i++) {
                int position = positions.get(i);
                ContentValues media = values[i];
                media.put(PeldeLor.POSITION, position);
                // Matches the table row by the media's _id, which is turned into the
                // selection-argument array.
                sqlDatabase.update(PeldeLor.TABLE, media, "_id = ?", StringUtils.toStringArray(media.get("_id")));
            }
            // Only this call commits the updates. If an exception skips it, endTransaction in
            // finally ends the transaction without committing any of the position updates.
            sqlDatabase.setTransactionSuccessful();
        } finally {
            sqlDatabase.endTransaction();
        }
        return mediaResponse;
    }
}
