/*
 * Reads and writes doubles as JSON numbers, passing null through as JSON null in both directions.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter {
    public DoubleTypeAdapter(Gson gsonInstance) {
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        Number value = (Number) obj;
        if (value == null) {
            out.nullValue();
            return;
        }
        double doubleValue = value.doubleValue();
        // The check runs before out.value, so output is written only after it returns. The
        // original Number is written, not the converted double.
        Gson.checkValidFloatingPoint(doubleValue);
        out.value(value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // JsonReader.nextDouble also accepts a quoted numeric string.
        return Double.valueOf(in.nextDouble());
    }
}
