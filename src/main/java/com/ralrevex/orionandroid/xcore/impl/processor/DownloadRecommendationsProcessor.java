/*
 * Loads recommendations into the PeldeLor table after first wiping it, and gives the first items
 * of each response a random POSITION. process parses through the base class and then shuffles the
 * parsed values.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.dbentities.recommendations.PeldeLor;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.response.JalneRoResponse;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadRecommendationsProcessor extends AbstractGsonBatchProcessor<JalneRoResponse> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:downloadRecommendations:array:processor";
    /**
     * Defaults to 0, which leaves every item without a new position until setShuffleLimit is
     * called.
     */
    private int mShuffleLimit;

    public DownloadRecommendationsProcessor(IDBContentProviderSupport pDbHelper) {
        super(PeldeLor.class, JalneRoResponse.class, pDbHelper);
    }

    public void setShuffleLimit(int pShuffleLimit) {
        mShuffleLimit = pShuffleLimit;
    }

    @Override
    public void onStartProcessing(DataSourceRequest pDataSourceRequest, IDBConnection pDb) {
        // Removes all rows without calling the base method, so only rows from the new response
        // remain.
        pDb.delete(DBHelper.getTableName(PeldeLor.class), null, null);
    }

    @Override
    protected JalneRoResponse process(Gson pGson, BufferedReader pBufferedReader) {
        JalneRoResponse response = super.process(pGson, pBufferedReader);
        shuffle(response);
        return response;
    }

    private void shuffle(JalneRoResponse pResponse) {
        // Only the first min(limit, item count) items are shuffled. For example, limit 3 and five
        // items give items 0, 1 and 2 a permutation of positions 0 to 2, such as 2, 0, 1, while
        // items 3 and 4 are untouched.
        int count = Math.min(mShuffleLimit, pResponse.getJalneRo().length);
        List<Integer> list = new ArrayList<Integer>(count);
        for (int i = 0; i < count; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        ContentValues[] jalneRo = pResponse.getJalneRo();
        IDBConnection db = ContentProvider.writableConnection();
        // Writes go through a separate writable connection. The position is put into the in-memory
        // values, and the update keyed by _id changes any stored row with that id. If an update
        // throws, endTransaction runs without the success mark and the updates are rolled back.
        try {
            db.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                int rnd = list.get(i);
                ContentValues model = jalneRo[i];
                model.put(PeldeLor.POSITION, rnd);
                db.update(PeldeLor.TABLE, model, "_id = ?", StringUtil.toStringArray(model.get("_id")));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
