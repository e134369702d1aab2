/*
 * Adds setTransitionVisibility. On SDK 28 exactly it goes up the chain to the reflective version
 * in ViewUtilsBase. On other levels it calls the View method directly, guarded by a static flag
 * that switches the call off silently after the first NoSuchMethodError.
 */
package view.transition;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ViewUtilsApi28 extends ViewUtilsApi20 {

    public static boolean sSetTransitionVisibilityAvailable = true;

    @Override
    @SuppressLint("NewApi")
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            // None of the intermediate classes override this method, so this call reaches
            // ViewUtilsBase, which writes View's mViewFlags field through reflection.
            super.setTransitionVisibility(view, visibility);
        } else if (sSetTransitionVisibilityAvailable) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                sSetTransitionVisibilityAvailable = false;
            }
        }
    }
}
