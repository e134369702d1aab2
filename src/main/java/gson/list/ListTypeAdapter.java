/*
 * Reads a JSON value into a list of targetClass items by handing each element to a nested Gson
 * that uses the supplied values adapter for ContentValues and an ArrayAdapterFactory built with
 * the same size. A lone JSON object becomes one item, and an array is read element by element;
 * size picks the collection mode that read uses.
 */
package gson.list;

import android.content.ContentValues;

import by.eltafen.android.xcore.gson.AbstractValuesAdapter;
import by.eltafen.android.xcore.gson.external.ArrayAdapterFactory;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTypeAdapter<T> extends TypeAdapter {
    public final Class<T> targetClass;
    /**
     * Mode switch read on every call: -1 means no limit, 0 means items are parsed but not kept,
     * and a positive value is both the initial capacity and the batch length.
     */
    public int size;
    public final AbstractValuesAdapter adapter;

    public ListTypeAdapter(int size, Class<T> targetClass,
            AbstractValuesAdapter adapter) {
        this.targetClass = targetClass;
        this.size = size;
        this.adapter = adapter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        List<T> list = (List<T>) value;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        List<T> list;
        boolean limitless = this.size == -1;
        boolean doNotUseCollections = this.size == 0;

        if (limitless) {
            list = new ArrayList<T>();
        } else if (doNotUseCollections) {
            // With size 0 nothing is collected, so read returns null.
            list = null;
        } else {
            list = new ArrayList<T>(this.size);
        }

        // The nested Gson is rebuilt on each call, so a changed size reaches both the list logic
        // and the factory.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ContentValues.class, adapter);
        ArrayAdapterFactory factory = new ArrayAdapterFactory(this.size, adapter);
        gsonBuilder.registerTypeAdapterFactory(factory);
        Gson gsonInjector = gsonBuilder.create();
        if (in.peek() == JsonToken.BEGIN_OBJECT) {
            T item = (T) gsonInjector.fromJson(in, targetClass);
            if (!doNotUseCollections) {
                list.add(item);
            }
        } else if (in.peek() == JsonToken.BEGIN_ARRAY) {
            in.beginArray();
            int count = 0;
            while (in.hasNext()) {
                T item = (T) gsonInjector.fromJson(in, targetClass);
                if (!doNotUseCollections) {
                    ++count;
                    list.add(item);
                    // once the limit is reached, drop the batch and start counting again
                    if (!limitless && count == this.size) {
                        list.clear();
                        count = 0;
                    }
                }
            }
            in.endArray();
        }
        return list;
    }
}
