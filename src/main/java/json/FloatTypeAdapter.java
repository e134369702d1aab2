/*
 * Reads and writes floats as JSON numbers, passing null through as JSON null in both directions.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter {
    public FloatTypeAdapter(Gson gsonInstance) {
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        Number value = (Number) obj;
        if (value == null) {
            out.nullValue();
            return;
        }
        float floatValue = value.floatValue();
        // The check sees the float form, so a double too large for float has already become
        // infinity at this point.
        Gson.checkValidFloatingPoint(floatValue);
        out.value(value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The value is read as a double and narrowed, so extra precision is lost. Example: 0.1
        // becomes the float nearest to 0.1.
        return Float.valueOf((float) in.nextDouble());
    }
}
