package json;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A JSON array. Read as a single value (getAsString and the like), it is its only element.
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
    public final ArrayList<JsonElement> elements = new ArrayList<>();

    public void add(JsonElement element) {
        elements.add(element == null ? JsonNull.INSTANCE : element);
    }

    public void add(String value) {
        add(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public void add(Number value) {
        add(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public void add(Boolean value) {
        add(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public int size() {
        return elements.size();
    }

    public JsonElement get(int index) {
        return elements.get(index);
    }

    @Override
    public Iterator<JsonElement> iterator() {
        return elements.iterator();
    }

    private JsonElement single() {
        if (elements.size() == 1) {
            return elements.get(0);
        }
        throw new IllegalStateException("Array must have size 1, but has size " + elements.size());
    }

    @Override
    public boolean getAsBoolean() {
        return single().getAsBoolean();
    }

    @Override
    public Number getAsNumber() {
        return single().getAsNumber();
    }

    @Override
    public String getAsString() {
        return single().getAsString();
    }

    @Override
    public double getAsDouble() {
        return single().getAsDouble();
    }

    @Override
    public long getAsLong() {
        return single().getAsLong();
    }

    @Override
    public int getAsInt() {
        return single().getAsInt();
    }

    @Override
    public byte getAsByte() {
        return single().getAsByte();
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof JsonArray && ((JsonArray) other).elements.equals(elements));
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
