// Stand-in for the voice toolkit's native EDR plain word set (a JNI wrapper): the words are kept in Java.
package com.ixnotec.dragon.toolkit.edr.internal.jni;

public class WordSetDefault extends WordSet {
    public void addItem(String item) {
        this.items.add(item);
    }
}
