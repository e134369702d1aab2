package com.ralrevex.orionandroid.model.license;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Gson type adapters of the AutoValue models: a model class (or a class it extends) that declares
 * a static typeAdapter(Gson) is read and written through that adapter.
 */
public abstract class AutoValueModelGsonFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        return new AutoValueModelGsonFactory() {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        for (Class<?> clazz = type.getRawType(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                Method typeAdapter = clazz.getDeclaredMethod("typeAdapter", Gson.class);
                if (Modifier.isStatic(typeAdapter.getModifiers())) {
                    typeAdapter.setAccessible(true);
                    return (TypeAdapter<T>) typeAdapter.invoke(null, gson);
                }
            } catch (NoSuchMethodException e) {
                // not declared here: look at the class it extends
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
