// Stand-in for the voice toolkit's native EDR word set (a JNI wrapper): holds its id, checksum and items in Java.
package com.ixnotec.dragon.toolkit.edr.internal.jni;

import java.util.ArrayList;
import java.util.List;

public class WordSet {
    protected String id;
    protected long checksum;
    protected final List<String> items = new ArrayList<String>();

    public void init(String id, long checksum) {
        this.id = id;
        this.checksum = checksum;
        this.items.clear();
    }
}
