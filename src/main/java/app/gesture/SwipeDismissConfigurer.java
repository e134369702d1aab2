package app.gesture;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissConfigurer {


    /**
     * Sets three values on the given behavior in place; the constructor keeps no reference to it.
     */
    public SwipeDismissConfigurer(final SwipeDismissBehavior<?> swipeDismissBehavior) {
        super();
        swipeDismissBehavior.C = SwipeDismissBehavior.v(0.0f, 0.1f, 1.0f);
        swipeDismissBehavior.S = SwipeDismissBehavior.v(0.0f, 0.6f, 1.0f);
        swipeDismissBehavior.Z = 0;
    }
}
