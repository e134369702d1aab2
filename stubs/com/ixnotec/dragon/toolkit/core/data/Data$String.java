// Stand-in for the voice toolkit's data string.
package com.ixnotec.dragon.toolkit.core.data;

public class Data$String extends Data {
    public final String value;

    public Data$String(String value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return TYPE_STRING;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
