// Stand-in for the voice toolkit's native EDR out-parameter integer (a JNI wrapper).
package com.ixnotec.dragon.toolkit.edr.internal.jni;

public class MutableInteger {
    private int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
