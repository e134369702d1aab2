/*
 * Reads longs from JSON and writes them as JSON strings, passing null through in both directions.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter {
    public LongTypeAdapter() {
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return Long.valueOf(in.nextLong());
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        Number value = (Number) obj;
        if (value == null) {
            out.nullValue();
        } else {
            // Writing the text form puts the number in quotes, so 42 is written as "42". nextLong
            // reads both quoted and unquoted numbers.
            out.value(value.toString());
        }
    }
}
