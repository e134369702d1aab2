package gson.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.typetoken.TypeToken;
import json.JsonMapper;
import json.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Field;

public class BoundField extends ReflectiveTypeAdapterFactory.b_2 {
    public final Field field;
    public final boolean useAdapterDirectly;
    public final TypeAdapter typeAdapter;
    public final JsonMapper gson;
    public final TypeToken fieldType;
    public final boolean skipNull;

    public BoundField(ReflectiveTypeAdapterFactory factory, String str, boolean z, boolean z2, Field field, boolean z3, TypeAdapter typeAdapter, JsonMapper jsonMapper, TypeToken typeToken, boolean z4) {
        super(str, z, z2);
        this.field = field;
        this.useAdapterDirectly = z3;
        this.typeAdapter = typeAdapter;
        this.gson = jsonMapper;
        this.fieldType = typeToken;
        this.skipNull = z4;
    }

    @Override // com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.b_2
    public void I(JsonWriter jsonWriter, Object obj) throws IOException, IllegalAccessException {
        // When useAdapterDirectly is false, each call builds a new RuntimeTypeWrapper, so a
        // subclass instance held in the field is written with the adapter for its own class.
        Object obj2 = this.field.get(obj);
        (this.useAdapterDirectly ? this.typeAdapter : new RuntimeTypeWrapper(this.gson, this.typeAdapter, this.fieldType.type)).write(jsonWriter, obj2);
    }

    @Override // com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.b_2
    public void V(JsonReader jsonReader, Object obj) throws IOException, IllegalAccessException {
        Object read = this.typeAdapter.read(jsonReader);
        // When skipNull is set, a JSON null leaves the field's existing value untouched; otherwise
        // null is stored, which throws IllegalArgumentException for a primitive field.
        if (read == null && this.skipNull) {
            return;
        }
        this.field.set(obj, read);
    }

    @Override // com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.b_2
    public boolean Z(Object obj) throws IOException, IllegalAccessException {
        if (!this.I) {
            return false;
        }
        return this.field.get(obj) != obj;
    }
}
