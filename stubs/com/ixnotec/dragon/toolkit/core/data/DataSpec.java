// Stand-in for the voice toolkit's data spec: the shape a cloud result is read by. This stand-in takes the data as it
// comes.
package com.ixnotec.dragon.toolkit.core.data;

public class DataSpec {
    public Data process(Data data) {
        return data;
    }
}
