// Stand-in for the voice toolkit's data integer.
package com.ixnotec.dragon.toolkit.core.data;

public class Data$Integer extends Data {
    public final int value;

    public Data$Integer(int value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return TYPE_INTEGER;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
