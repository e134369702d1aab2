package bottombar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomappbar.BottomAppBarInternals;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomBarShowListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomBarShowListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    /**
     * The start is forwarded to the bar's fab animation listener before the FAB is positioned.
     */
    @Override public void onAnimationStart(Animator animation) {
        BottomAppBarInternals.fabAnimationListener(bottomAppBar).onAnimationStart(animation);
        FloatingActionButton fab = BottomAppBarInternals.findDependentFab(bottomAppBar);
        // The dependent fab may be null. In that case only the forwarded start runs.
        if (fab != null) {
            fab.setTranslationX(BottomAppBarInternals.fabTranslationX(bottomAppBar));
        }
    }
}
