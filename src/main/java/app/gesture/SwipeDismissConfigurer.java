/*
 * Tunes a SwipeDismissBehavior so the view starts fading at 10% of its width swiped, is fully
 * transparent by 60%, and only start-to-end swipes count.
 */
package app.gesture;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissConfigurer {


    public SwipeDismissConfigurer(final SwipeDismissBehavior<?> swipeDismissBehavior) {
        super();
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6f);
        swipeDismissBehavior.setSwipeDirection(0);
    }
}
