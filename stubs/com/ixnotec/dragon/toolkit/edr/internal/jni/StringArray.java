// Stand-in for the voice toolkit's native EDR string array (a JNI wrapper): the strings are kept in Java.
package com.ixnotec.dragon.toolkit.edr.internal.jni;

import java.util.ArrayList;
import java.util.List;

public class StringArray {
    private final List<String> strings = new ArrayList<String>();

    public void getSize(MutableInteger size) {
        size.setValue(this.strings.size());
    }

    public void getStringAtIndex(int index, StringBuffer buffer) {
        buffer.append(this.strings.get(index));
    }
}
