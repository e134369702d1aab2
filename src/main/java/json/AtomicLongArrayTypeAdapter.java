/*
 * Converts an AtomicLongArray to and from a JSON array, handing each element to the wrapped long
 * adapter. Writing emits elements in index order. Reading collects the values into a list first,
 * because the length is only known once the closing bracket is reached.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLongArray;

public class AtomicLongArrayTypeAdapter extends TypeAdapter {
    /**
     * Used for every element; on write it receives a Long, and on read it must return a Number.
     */
    public final TypeAdapter longAdapter;

    public AtomicLongArrayTypeAdapter(TypeAdapter longAdapter) {
        this.longAdapter = longAdapter;
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        AtomicLongArray value = (AtomicLongArray) obj;
        out.beginArray();
        int length = value.length();
        for (int i = 0; i < length; i++) {
            // Each element is read separately, so updates made by other threads while writing can
            // produce a mix of old and new values.
            long val = value.get(i);
            this.longAdapter.write(out, Long.valueOf(val));
        }
        out.endArray();
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        List<Long> longs = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            // longValue() accepts any Number the delegate returns. Example: reading [1,2,3] gives
            // a list of three values, then an array of length three holding 1, 2 and 3.
            long aLong = ((Number) this.longAdapter.read(in)).longValue();
            longs.add(Long.valueOf(aLong));
        }
        in.endArray();
        int size = longs.size();
        AtomicLongArray result = new AtomicLongArray(size);
        for (int i = 0; i < size; i++) {
            result.set(i, longs.get(i).longValue());
        }
        return result;
    }
}
