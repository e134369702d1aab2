/*
 * Transition-alpha support that tries View's transition-alpha methods first. After the first
 * NoSuchMethodError it falls back to plain alpha from then on. The saveNonTransitionAlpha and
 * clearNonTransitionAlpha methods are empty overrides, so they do nothing instead of reaching the
 * throwing base versions.
 */
package view.transition;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi18 extends ViewUtilsBase {

    /**
     * A single static flag is shared by the getter and setter, so one failure in either one
     * switches both to plain alpha for the rest of the process.
     */
    public static boolean sTryTransitionAlpha = true;

    @Override
    @SuppressLint("NewApi")
    public void setTransitionAlpha(View view, float alpha) {
        if (sTryTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                // Execution then falls through to setAlpha, so the failing call still takes
                // effect, on the plain alpha.
                sTryTransitionAlpha = false;
            }
        }

        view.setAlpha(alpha);
    }

    @Override
    @SuppressLint("NewApi")
    public float getTransitionAlpha(View view) {
        if (sTryTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                sTryTransitionAlpha = false;
            }
        }

        return view.getAlpha();
    }


    @Override
    public void saveNonTransitionAlpha(View view) {
    }

    @Override
    public void clearNonTransitionAlpha(View view) {
    }
}
