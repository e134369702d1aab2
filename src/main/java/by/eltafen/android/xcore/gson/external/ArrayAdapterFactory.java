/*
 * Gson factory that supplies a ListTypeAdapter, built with the stored depth and adapter, for types
 * whose raw type is exactly List. The list's first type argument is used as the element class. Any
 * other type makes it return null, so Gson keeps looking for another factory.
 */
package by.eltafen.android.xcore.gson.external;

import by.eltafen.android.xcore.gson.AbstractValuesAdapter;

import gson.list.ListTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class ArrayAdapterFactory implements TypeAdapterFactory {

    public final AbstractValuesAdapter adapter;
    public final int depth;

    public ArrayAdapterFactory(int depth, AbstractValuesAdapter adapter) {
        this.adapter = adapter;
        this.depth = depth;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> fieldType) {
        // A type that is not parameterized, or whose argument is not a plain Class (a wildcard,
        // for example), throws a cast exception. That exception is printed and also leads to null.
        try {
            if (fieldType.getRawType() == List.class) {
                return (TypeAdapter<T>) new ListTypeAdapter(depth, (Class) ((ParameterizedType) fieldType.getType()).getActualTypeArguments()[0], adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
