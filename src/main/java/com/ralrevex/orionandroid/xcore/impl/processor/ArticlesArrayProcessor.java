/*
 * Batch-loads articles parsed from a JSON response into the Article table, registered under the
 * KEY service name.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.article.Article;
import com.ralrevex.orionandroid.xcore.gson.response.ArticlesResponse;

public class ArticlesArrayProcessor extends AbstractGsonBatchProcessor<ArticlesResponse> {

    public static final String KEY = "processor:ArticlesArrayProcessor";

    public ArticlesArrayProcessor(IDBContentProviderSupport dbHelper) {
        super(Article.class, ArticlesResponse.class, dbHelper);
    }

    @Override
    public void onStartProcessing(DataSourceRequest request, IDBConnection db) {
        super.onStartProcessing(request, db);
        // A null where clause removes every Article row after the base setup, so the table holds
        // only the articles from the response being processed.
        db.delete(DBHelper.getTableName(Article.class), null, null);
    }

    @Override
    public String getAppServiceKey() {
        return KEY;
    }
}
