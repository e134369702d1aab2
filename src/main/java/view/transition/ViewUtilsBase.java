/*
 * Root of the per-API chain. Only setTransitionVisibility has a real body: it finds View's
 * mViewFlags field through reflection once, caches it in static state, and writes the visibility
 * bits straight into it. Every other method here throws NullPointerException, so a subclass must
 * override any of them that gets called.
 */
package view.transition;

import android.graphics.Matrix;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtilsBase {

    public void setTransitionVisibility(View view, int visibility) {
        // The lookup runs only once per process. If the field is missing, mViewFlagsField stays
        // null and every later call does nothing.
        if (!sFieldLookedUp) {
            try {
                mViewFlagsField = View.class.getDeclaredField("mViewFlags");
                mViewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                //ignore
            }

            sFieldLookedUp = true;
        }

        if (mViewFlagsField != null) {
            try {
                int flags = mViewFlagsField.getInt(view);
                // The mask -13 is ~12, which clears the bits for INVISIBLE (4) and GONE (8) before
                // the new visibility is ORed in. For example, flags 8 (GONE) with visibility 4
                // become 4.
                mViewFlagsField.setInt(view, flags & -13 | visibility);
            } catch (IllegalAccessException e) {
                //ignore
            }
        }

    }

    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        throw new NullPointerException();
    }

    public void setTransitionAlpha(View view, float alpha) {
        throw new NullPointerException();
    }

    public void transformMatrixToLocal(View v, Matrix matrix) {
        throw new NullPointerException();
    }

    public void transformMatrixToGlobal(View v, Matrix matrix) {
        throw new NullPointerException();
    }

    public float getTransitionAlpha(View view) {
        throw new NullPointerException();
    }

    public void saveNonTransitionAlpha(View view) {
        throw new NullPointerException();
    }

    public void clearNonTransitionAlpha(View view) {
        throw new NullPointerException();
    }

    /**
     * Shared by every instance in the chain, so a field found once is reused by all of them.
     */
    public static Field mViewFlagsField;
    public static boolean sFieldLookedUp;
}
