package bottombar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarHideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomAppBar;

    public BottomBarHideListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    /**
     * Android calls onAnimationEnd after a cancel as well, so m runs once for every started run.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.m(bottomAppBar);
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
        bottomAppBar.i0++;
    }
}
