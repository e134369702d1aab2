// Reaches members of material's BottomAppBar that the library keeps to itself, for the app's copies of its
// animation listeners (bottombar.ui): the fab animation listener, the action menu's offset, and through
// reflection the private animation start/end dispatch, the dependent fab and its offset.
package com.google.android.material.bottomappbar;

import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarInternals {
    private BottomAppBarInternals() {
    }

    public static AnimatorListenerAdapter fabAnimationListener(BottomAppBar bar) {
        return bar.fabAnimationListener;
    }

    public static int actionMenuViewTranslationX(BottomAppBar bar, ActionMenuView menuView, int fabAlignmentMode,
            boolean fabAttached) {
        return bar.getActionMenuViewTranslationX(menuView, fabAlignmentMode, fabAttached);
    }

    public static void dispatchAnimationStart(BottomAppBar bar) {
        call(bar, "dispatchAnimationStart");
    }

    public static void dispatchAnimationEnd(BottomAppBar bar) {
        call(bar, "dispatchAnimationEnd");
    }

    public static FloatingActionButton findDependentFab(BottomAppBar bar) {
        return (FloatingActionButton) call(bar, "findDependentFab");
    }

    public static float fabTranslationX(BottomAppBar bar) {
        return (Float) call(bar, "getFabTranslationX");
    }

    public static float fabTranslationX(BottomAppBar bar, int fabAlignmentMode) {
        return (Float) call(bar, "getFabTranslationX", fabAlignmentMode);
    }

    private static Object call(BottomAppBar bar, String name, Object... args) {
        try {
            java.lang.reflect.Method method = BottomAppBar.class.getDeclaredMethod(name,
                    args.length == 0 ? new Class<?>[0] : new Class<?>[] {int.class});
            method.setAccessible(true);
            return method.invoke(bar, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
