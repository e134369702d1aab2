// Stands in for material's ShapePath under its obfuscated name (qb.m): B is lineTo, V is addArc on the wrapped path.
package qb;

import com.google.android.material.shape.ShapePath;

public class m {
    public final ShapePath path;

    public m(ShapePath path) {
        this.path = path;
    }

    public void B(float x, float y) {
        path.lineTo(x, y);
    }

    public void V(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        path.addArc(left, top, right, bottom, startAngle, sweepAngle);
    }
}
