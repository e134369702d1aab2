package unnamed;

import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;

/**
 * Posted by SlidingAnimationSupport when the back stack changed while the container held only its
 * template views: plays the pop animation on the fragment now on top (a guess from the support's
 * accessors for its manager and pop animation; nothing else shows the work).
 */
public final class BackStackRunnable implements Runnable {
    private final SlidingAnimationSupport support;

    public BackStackRunnable(SlidingAnimationSupport support) {
        this.support = support;
    }

    @Override
    public void run() {
        SlidingAnimationSupport.animateTopFragment(SlidingAnimationSupport.getFragmentManager(support),
                SlidingAnimationSupport.getPopAnimation(support));
    }
}
