package bottombar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomappbar.BottomAppBarInternals;

public class BottomBarHideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomAppBar;

    public BottomBarHideListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    /**
     * Android calls onAnimationEnd after a cancel as well, so the end dispatch runs once for every started run.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBarInternals.dispatchAnimationEnd(bottomAppBar);
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
        BottomAppBarInternals.dispatchAnimationStart(bottomAppBar);
    }
}
