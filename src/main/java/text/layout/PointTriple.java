/*
 * Three points named start, control and end; the no-argument constructor gives each one a fresh
 * PointF at the origin so callers can fill them in place.
 */
package text.layout;

import android.graphics.PointF;

public class PointTriple {
    public final PointF startPoint;
    public final PointF controlPoint;
    public final PointF endPoint;

    public PointTriple(PointF startPoint, PointF controlPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.controlPoint = controlPoint;
        this.endPoint = endPoint;
    }

    public PointTriple() {
        startPoint = new PointF();
        controlPoint = new PointF();
        endPoint = new PointF();
    }
}
