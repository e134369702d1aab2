package json;

import com.google.gson.Gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.typetoken.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

/**
 * The app's copy of Gson: reads and writes JSON; hands on to the served Gson.
 */
public final class JsonMapper {
    public final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(Reader reader, Class<T> classOfT) {
        return gson.fromJson(reader, classOfT);
    }

    public <T> T fromJson(Reader reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    /** Same as toJson(src). */
    public String serialize(Object src) {
        return gson.toJson(src);
    }

    /** The served Gson's adapter for the type, as the app's TypeAdapter. */
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        com.google.gson.TypeAdapter<T> adapter = (com.google.gson.TypeAdapter<T>) gson.getAdapter(com.google.gson.reflect.TypeToken.get(type.type));
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter writer, T value) throws IOException {
                adapter.write(writer, value);
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                return adapter.read(reader);
            }
        };
    }
}
