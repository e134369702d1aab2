/*
 * Wraps another TypeAdapter and handles JSON null itself. A null value is written as a JSON null,
 * and a null token is consumed and read back as null. Every other value or token goes to the
 * delegate.
 */
package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NullSafeTypeAdapter extends TypeAdapter {

    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            this.delegate.write(writer, value);
        }

    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            return this.delegate.read(reader);
        }
    }
}
