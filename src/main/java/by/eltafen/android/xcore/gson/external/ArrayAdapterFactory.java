package by.eltafen.android.xcore.gson.external;

import by.eltafen.android.xcore.gson.AbstractValuesAdapter;

import gson.list.ListTypeAdapter;

import json.a0;
import json.k;
import json.z_2;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import app.typetoken.a;

/**
 * Creates list adapters for List fields, passing the configured depth and values adapter to each
 * one.
 */
public class ArrayAdapterFactory implements a0 {

    public final AbstractValuesAdapter adapter;
    public final int depth;

    public ArrayAdapterFactory(int depth, AbstractValuesAdapter adapter) {
        this.adapter = adapter;
        this.depth = depth;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> z_2<T> V(k gson, a<T> fieldType) {
        try {
            // Only List fields get an adapter. Any other type, or a failure reading the element
            // type, returns null.
            if (fieldType.V == List.class) {
                // Throws, and so returns null, when the field is a raw List or its element type is
                // not a plain Class, as in List<List<String>>.
                return (z_2<T>) new ListTypeAdapter(depth, (Class) ((ParameterizedType) fieldType.I).getActualTypeArguments()[0], adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
