package bottombar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomBarShowListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomBarShowListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    /**
     * The start is forwarded to o0 before the FAB is positioned.
     */
    @Override public void onAnimationStart(Animator animation) {
        bottomAppBar.o0.onAnimationStart(animation);
        FloatingActionButton fab = bottomAppBar.s();
        // s() may return null. In that case only the forwarded start runs.
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.n(bottomAppBar));
        }
    }
}
