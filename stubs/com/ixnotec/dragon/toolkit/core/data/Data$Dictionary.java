// Stand-in for the voice toolkit's data dictionary: named values, kept in insertion order.
package com.ixnotec.dragon.toolkit.core.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class Data$Dictionary extends Data {
    private final Map<String, Data> values = new LinkedHashMap<String, Data>();

    @Override
    public int getType() {
        return TYPE_DICTIONARY;
    }

    public Data get(String key) {
        return this.values.get(key);
    }

    public void put(String key, Data value) {
        this.values.put(key, value);
    }

    public void put(String key, String value) {
        this.values.put(key, new Data$String(value));
    }

    public void put(String key, int value) {
        this.values.put(key, new Data$Integer(value));
    }

    public Data$String getString(String key) {
        Data value = this.values.get(key);
        return value instanceof Data$String ? (Data$String) value : null;
    }

    public Data$Integer getInt(String key) {
        Data value = this.values.get(key);
        return value instanceof Data$Integer ? (Data$Integer) value : null;
    }

    public Data$Sequence getSequence(String key) {
        Data value = this.values.get(key);
        return value instanceof Data$Sequence ? (Data$Sequence) value : null;
    }

    public Data$Dictionary getDictionary(String key) {
        Data value = this.values.get(key);
        return value instanceof Data$Dictionary ? (Data$Dictionary) value : null;
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
