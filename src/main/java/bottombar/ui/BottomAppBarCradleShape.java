/*
 * Draws the top edge of a bottom bar as a Material EdgeTreatment, with a round cradle dipping
 * beneath a floating action button. getEdgePath reads the public fields on each call, so changing
 * them alters the next path. fabDiameter starts at 0, which gives a flat edge until it is set. The
 * path runs flat, through a small corner arc, around the cradle, through a mirrored corner arc,
 * then flat to left.
 */
package bottombar.ui;

import app.util.text.StringHelper;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class BottomAppBarCradleShape extends EdgeTreatment implements Cloneable {
    public float roundedCornerRadius;
    public float fabMargin;
    public float cradleVerticalOffset;
    public float fabDiameter;
    /**
     * Shifts the cradle centre away from the top argument; 0 leaves it at top.
     */
    public float horizontalOffset;

    public BottomAppBarCradleShape(float fabMargin, float roundedCornerRadius, float cradleVerticalOffset) {
        this.fabMargin = fabMargin;
        this.roundedCornerRadius = roundedCornerRadius;
        setCradleVerticalOffset(cradleVerticalOffset);
        this.horizontalOffset = 0f;
    }

    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        if (cradleVerticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = cradleVerticalOffset;
    }
    
    @Override
    public void getEdgePath(float left, float top, float interpolation, ShapePath shapePath) {
        if (fabDiameter == 0) {
            shapePath.lineTo(left, 0);
            return;
        }

        float cradleSize = (fabDiameter + fabMargin * 2) / 2f;
        float roundedCornerOffset = roundedCornerRadius * interpolation;
        float middle = top + horizontalOffset;
        float verticalOffset = StringHelper.scaleFloat(1, interpolation, cradleSize, cradleVerticalOffset * interpolation);
        // For nonnegative offsets, reaching cradleSize would make cradleRadius no larger than
        // cradleVerticalOffsetAndRadius. The square root below would then get a zero or negative
        // argument, so a flat edge is drawn instead.
        if ((verticalOffset / cradleSize) >= 1) {
            shapePath.lineTo(left, 0);
            return;
        }

        float cradleRadius = cradleSize + roundedCornerOffset;

        float cradleVerticalOffsetAndRadius = verticalOffset + roundedCornerOffset;

        float distanceBetweenFabAndLeftPoint =
                (float) Math.sqrt((cradleRadius * cradleRadius) - (cradleVerticalOffsetAndRadius * cradleVerticalOffsetAndRadius));

        float leftIntersection = middle - distanceBetweenFabAndLeftPoint;
        float rightIntersection = middle + distanceBetweenFabAndLeftPoint;

        // Example with fabDiameter 56, fabMargin 5, roundedCornerRadius 8, interpolation 1, and
        // supposing verticalOffset comes out 0: cradleSize is 33, cradleRadius is 41, the distance
        // is sqrt(1681 - 64) ≈ 40.2, theta ≈ 78.75 and mirrorTheta ≈ 11.25.
        float theta = (float)Math.toDegrees(Math.atan(distanceBetweenFabAndLeftPoint / cradleVerticalOffsetAndRadius));
        float mirrorTheta = 90 - theta;

        shapePath.lineTo(leftIntersection, 0);

        float leftCornerEnd = roundedCornerOffset * 2;
        shapePath.addArc(
                leftIntersection - roundedCornerOffset,
                0,
                leftIntersection + roundedCornerOffset,
                leftCornerEnd,
                270,
                theta);

        // The start, 180 - mirrorTheta, equals 90 + theta, and the sweep equals -2 * theta. The
        // arc therefore passes through 90 degrees, its lowest point with y pointing down, on a
        // circle centred at (middle, -verticalOffset).
        shapePath.addArc(
                middle - cradleSize,
                -cradleSize - verticalOffset,
                middle + cradleSize,
                cradleSize - verticalOffset,
                180 - mirrorTheta,
                (mirrorTheta * 2) - 180);

        shapePath.addArc(
                rightIntersection - roundedCornerOffset,
                0,
                rightIntersection + roundedCornerOffset,
                leftCornerEnd,
                270 - theta,
                theta);

        shapePath.lineTo(left, 0);
    }
}
