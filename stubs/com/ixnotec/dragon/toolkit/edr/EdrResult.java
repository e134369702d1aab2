// Stand-in for the voice toolkit's EDR result: the recognized choices, best first, and whether recognition ended.
package com.ixnotec.dragon.toolkit.edr;

public abstract class EdrResult {
    public abstract int getChoiceCount();

    public abstract String getChoiceAtIndex(int index);

    public abstract boolean isAtEndOfRecognition();
}
