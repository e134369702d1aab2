package com.ralrevex.orionandroid.replaytvservice.data.processors;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParams;
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParamsKt;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.AppProcess;

/** The replay programme store: loading the next page of a query keeps the pages loaded before. */
@RunWith(RobolectricTestRunner.class)
public class DrateRenProgramsProcessorTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void loadingPageTwoKeepsPageOne() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + DrateRenProgramDbEntity.TABLE + " (" + DrateRenProgramDbEntity.TAG + " TEXT)");
        db.execSQL("CREATE TABLE " + DrateRenBookmarkDbEntity.TABLE + " (" + DrateRenBookmarkDbEntity.TAG + " TEXT)");
        ContentValues row = new ContentValues();
        row.put(DrateRenProgramDbEntity.TAG, tagOfPage(1));
        db.insert(DrateRenProgramDbEntity.TABLE, null, row);
        db.insert(DrateRenBookmarkDbEntity.TABLE, null, row);
        IDBConnection connection = (IDBConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDBConnection.class},
                (proxy, method, args) -> db.delete((String) args[0], (String) args[1], (String[]) args[2]));
        IDBContentProviderSupport provider = (IDBContentProviderSupport) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDBContentProviderSupport.class}, (proxy, method, args) -> null);

        // the request as the programs service builds it for page 2
        new DrateRenProgramsProcessor(provider).onStartProcessing(new DataSourceRequest("https://replay.example/programs").putParam("tag_param", tagOfPage(2)), connection);

        assertEquals(1, DatabaseUtils.queryNumEntries(db, DrateRenProgramDbEntity.TABLE));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, DrateRenBookmarkDbEntity.TABLE));
    }

    private static String tagOfPage(int page) {
        return DrateRenCatalogRequestParamsKt.toTag(new DrateRenCatalogRequestParams(null, null, "drama", null, null, "popularity", null, page));
    }
}
