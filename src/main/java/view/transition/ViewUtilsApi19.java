/*
 * Adds matrix transforms between a view's local and global coordinates, each guarded by its own
 * static availability flag. When the View method is missing, the first failure clears the flag.
 * That call and all later ones then return without touching the matrix, so callers get their
 * matrix back unchanged.
 */
package view.transition;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi19 extends ViewUtilsApi18 {

    public static boolean sTransformMatrixToGlobalAvailable = true;
    public static boolean sTransformMatrixToLocalAvailable = true;

    @Override
    @SuppressLint("NewApi")
    public void transformMatrixToLocal(View view, Matrix matrix) {
        // After the flag is cleared, the matrix is left as the caller passed it.
        if (sTransformMatrixToLocalAvailable) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                sTransformMatrixToLocalAvailable = false;
            }

        }
    }

    @Override
    @SuppressLint("NewApi")
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (sTransformMatrixToGlobalAvailable) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                sTransformMatrixToGlobalAvailable = false;
            }

        }
    }
}
