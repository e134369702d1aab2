/*
 * Converts an AtomicLong to and from JSON through the wrapped long adapter. Reading goes through
 * Number, so any numeric type the delegate returns becomes the value of the new AtomicLong.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class AtomicLongTypeAdapter extends TypeAdapter {
    public final TypeAdapter longAdapter;

    public AtomicLongTypeAdapter(TypeAdapter longAdapter) {
        this.longAdapter = longAdapter;
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        AtomicLong value = (AtomicLong) obj;
        // Writes the value held at the moment get() is called.
        this.longAdapter.write(out, Long.valueOf(value.get()));
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        Number value = (Number) this.longAdapter.read(in);
        return new AtomicLong(value.longValue());
    }
}
