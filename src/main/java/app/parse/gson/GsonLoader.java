/*
 * Parses a JSON input stream into a Result with Gson inside one database transaction and leaves
 * the rest to subclass hooks. process builds an adapter, then a Gson set up with that adapter, and
 * opens a transaction on the adapter's database. onBeforeParse, parse and onResult run in that
 * order, and the transaction is marked successful only after all three succeed. The streams go to
 * closeQuietly and the transaction is ended on every path, and onFinished runs last. JSON syntax
 * errors caused by timeouts or interrupted reads come out as IOException.
 */
package app.parse.gson;

import android.content.Context;

import by.eltafen.android.xcore.gson.DBContentValuesAdapter;

import app.util.CommonExtensionsKt;

import app.database.core.AbstractSchemaCreator;
import app.database.core.EntityOperations;
import app.database.SqlDatabase;
import dvr.provider.ContentProviderApi;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import com.google.gson.Gson;

import by.eltafen.android.xcore.source.DataSourceRequest;

import stream.OptionalInput;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public abstract class GsonLoader<Result> extends GsonProvider<Result, InputStream> {
    public final Class<?> sourceClass;
    public final Class<? extends Result> resultClass;
    public final ContentProviderApi provider;

    public GsonLoader(Class<?> sourceClass, Class<? extends Result> resultClass, ContentProviderApi provider) {
        this.sourceClass = sourceClass;
        this.resultClass = resultClass;
        this.provider = provider;
    }

    public DBContentValuesAdapter createAdapter(Class<?> clazz, DataSourceRequest request, ContentProviderApi provider, DBContentValuesAdapter.Listener postProcessedListener) {
        return new DBContentValuesAdapter(this.sourceClass, request, this.provider, null);
    }

    public EntityOperations getConfig() {
        // Throws ClassCastException if the provider's sync adapter is not an
        // AbstractSchemaCreator.
        return ((AbstractSchemaCreator) this.provider.getSyncAdapter()).dao;
    }

    @Override
    public Result process(DataSourceRequest request, InputStream dataSourceResult) throws Exception {
        Result result = null;
        // Loaders that accept a missing stream yield no result for it.
        if (dataSourceResult == null && this instanceof OptionalInput) {
            return result;
        }
        // A null stream that gets this far makes the reader constructor throw
        // NullPointerException, before any transaction begins.
        InputStreamReader inputStreamReader = new InputStreamReader(dataSourceResult, "UTF-8");
        BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
        DBContentValuesAdapter adapter = createAdapter(this.sourceClass, request, this.provider, null);
        // The Gson and the transaction share this one adapter, and the hooks below receive its
        // database.
        Gson gson = createGson(-1, adapter);
        SqlDatabase db = adapter.database;
        db.beginTransaction();
        try {
            onBeforeParse(request, db);
            result = parse(gson, reader);
            onResult(request, result, db);
            db.setTransactionSuccessful();
        } catch (JsonSyntaxException e) {
            // Only a timeout or interrupted-read cause becomes an IOException; any other cause is
            // rethrown wrapped in a plain Exception, which leaves out the JsonSyntaxException
            // itself.
            Throwable ioe = e.getCause();
            if (ioe instanceof SocketTimeoutException | ioe instanceof InterruptedIOException) {
                throw new IOException(e);
            } else {
                throw new Exception(e.getCause());
            }
        } catch (JsonIOException e) {
            throw new IOException(e);
        } finally {
            CommonExtensionsKt.closeQuietly(dataSourceResult);
            CommonExtensionsKt.closeQuietly(inputStreamReader);
            CommonExtensionsKt.closeQuietly(reader);
            db.endTransaction();
            // This also runs on failure, after endTransaction: result is still null if
            // onBeforeParse or parse threw, but holds the parsed value if onResult threw.
            onFinished(request, result);
        }
        return result;
    }

    public Result parse(Gson gson, BufferedReader reader) {
        return gson.fromJson(reader, this.resultClass);
    }

    public void onFinished(DataSourceRequest request, Result result) throws Exception {

    }

    public void onResult(DataSourceRequest request, Result result, SqlDatabase db) {

    }

    public void onBeforeParse(DataSourceRequest request, SqlDatabase db) {

    }

    @Override
    public final void cache(Context context, DataSourceRequest request, Result result) throws Exception {

    }
}
