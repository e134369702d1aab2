/*
 * Builds the matrix that maps a view's local coordinates into a chosen ancestor's coordinates by
 * walking up the parent chain and composing offsets, scrolls and view transforms; thread-local
 * caches hold one Matrix and one RectF per thread.
 */
package app.graph;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

public class ViewMatrixUtils {
    public final static ThreadLocal<Matrix> matrixCache = new ThreadLocal<Matrix>();

    public final static ThreadLocal<RectF> rectCache = new ThreadLocal<RectF>();

    public static void getMatrixFromAncestor(ViewParent ancestor, View child, Matrix matrix) {
        ViewParent parent = child.getParent();
        if (parent instanceof View) {
            if (parent != ancestor) {
                View parentView = (View) parent;
                getMatrixFromAncestor(ancestor, parentView, matrix);
                // Each intermediate parent's scroll is subtracted, but the ancestor's own scroll
                // is not.
                matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
            }
        }
        // Pre-operations act on points first, so the child's own matrix applies before its offset.
        matrix.preTranslate((float) child.getLeft(), (float) child.getTop());
        if (!child.getMatrix().isIdentity()) {
            matrix.preConcat(child.getMatrix());
        }
    }
}
