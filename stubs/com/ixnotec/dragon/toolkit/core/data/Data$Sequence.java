// Stand-in for the voice toolkit's data sequence: values by index.
package com.ixnotec.dragon.toolkit.core.data;

import java.util.ArrayList;
import java.util.List;

public class Data$Sequence extends Data {
    private final List<Data> values = new ArrayList<Data>();

    @Override
    public int getType() {
        return TYPE_SEQUENCE;
    }

    public int size() {
        return this.values.size();
    }

    public Data get(int index) {
        return this.values.get(index);
    }

    public void add(Data value) {
        this.values.add(value);
    }

    public Data$Dictionary getDictionary(int index) {
        Data value = this.values.get(index);
        return value instanceof Data$Dictionary ? (Data$Dictionary) value : null;
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
