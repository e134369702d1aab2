/*
 * Builds a Gson whose ContentValues conversion and array handling both go through the one supplied
 * adapter, with the array factory also taking the caller's limit; GsonLoader passes -1 as that
 * limit.
 */
package app.parse.gson;

import android.content.ContentValues;

import by.eltafen.android.xcore.gson.AbstractValuesAdapter;
import by.eltafen.android.xcore.gson.external.ArrayAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import processor.AbstractProcessor;

public abstract class GsonProvider<Result, DataSourceResult> extends AbstractProcessor<Result, DataSourceResult> {
    public static Gson createGson(int arrayLimit, AbstractValuesAdapter adapter) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ContentValues.class, adapter);
        ArrayAdapterFactory factory = new ArrayAdapterFactory(arrayLimit, adapter);
        gsonBuilder.registerTypeAdapterFactory(factory);
        return gsonBuilder.create();
    }
}
