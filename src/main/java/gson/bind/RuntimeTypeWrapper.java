/*
 * Wraps the adapter for a declared type so that reads always use it, while writes may switch to an
 * adapter for the value's runtime class, looked up from the JsonMapper.
 */
package gson.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.typetoken.TypeToken;
import json.JsonMapper;
import json.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeWrapper<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;
    public final Type declaredType;
    public final JsonMapper gson;

    public RuntimeTypeWrapper(JsonMapper jsonMapper, TypeAdapter<T> typeAdapter, Type type) {
        this.gson = jsonMapper;
        this.delegate = typeAdapter;
        this.declaredType = type;
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        return this.delegate.read(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, T obj) throws IOException {
        TypeAdapter typeAdapter = this.delegate;
        Type runtimeType = this.declaredType;
        // A non-null value whose declared type is any Class or a TypeVariable switches to
        // obj.getClass(); other declared types stay, and so does a null value. Example: declared
        // type Number with the value Integer 5 gives Integer.class.
        if (obj != null && (runtimeType == Object.class || (runtimeType instanceof TypeVariable) || (runtimeType instanceof Class))) {
            runtimeType = obj.getClass();
        }
        // When the runtime class equals the declared class, no lookup is made and the delegate
        // writes the value, for example a String value whose declared type is String.
        if (runtimeType != this.declaredType) {
            typeAdapter = this.gson.getAdapter(new TypeToken(runtimeType));
            if (typeAdapter instanceof ReflectiveTypeAdapterFactory.a) {
                TypeAdapter<T> delegateAdapter = this.delegate;
                // prefer a non-reflective declared adapter over a reflective runtime one
                if (!(delegateAdapter instanceof ReflectiveTypeAdapterFactory.a)) {
                    typeAdapter = delegateAdapter;
                }
            }
        }
        typeAdapter.write(jsonWriter, obj);
    }
}
