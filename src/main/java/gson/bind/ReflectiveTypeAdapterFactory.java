package gson.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import json.TypeAdapter;

import java.io.IOException;

/** The app's copy of Gson's ReflectiveTypeAdapterFactory: its reflective adapter and field binder types. */
public final class ReflectiveTypeAdapterFactory {

    /** The adapter that reads and writes an object field by field. */
    public abstract static class a<T> extends TypeAdapter<T> {
    }

    /** One field of an object under its JSON name; I tells whether it is written. */
    public abstract static class b_2 {
        public final String name;
        public final boolean I;
        public final boolean deserialized;

        protected b_2(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.I = serialized;
            this.deserialized = deserialized;
        }

        /** Writes the field of obj. */
        public abstract void I(JsonWriter writer, Object obj) throws IOException, IllegalAccessException;

        /** Reads the field into obj. */
        public abstract void V(JsonReader reader, Object obj) throws IOException, IllegalAccessException;

        /** Whether the field of obj is to be written. */
        public abstract boolean Z(Object obj) throws IOException, IllegalAccessException;
    }
}
