/*
 * Adds setLeftTopRightBottom, guarded by a static availability flag. If the View method is
 * missing, the first failure clears the flag and this and all later calls do nothing, leaving the
 * view's bounds as they were.
 */
package view.transition;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi20 extends ViewUtilsApi19 {

    public static boolean sSetLeftTopRightBottomAvailable = true;

    @Override
    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        if (sSetLeftTopRightBottomAvailable) {
            try {
                v.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sSetLeftTopRightBottomAvailable = false;
            }

        }
    }
}
