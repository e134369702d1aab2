/*
 * Pair of x and y scale values that defaults to 1 each; toString prints them like 1.0x2.0.
 */
package anim.keyframe;

public class ScaleFactor {
    public float x;
    public float y;

    public ScaleFactor() {
        this.x = 1.0f;
        this.y = 1.0f;
    }

    @Override
    public String toString() {
        return this.x + "x" + this.y;
    }

    public ScaleFactor(float f, float f2) {
        this.x = f;
        this.y = f2;
    }
}
