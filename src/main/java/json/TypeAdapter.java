/*
 * Base contract for converting one value type to and from JSON through Gson's streaming writer and
 * reader.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {


    public abstract void write(JsonWriter writer, T value) throws IOException;


    public abstract T read(JsonReader reader) throws IOException;

}
