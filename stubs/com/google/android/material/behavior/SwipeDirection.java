// Reads material's SwipeDismissBehavior swipe direction, which the library keeps package-private,
// for the app's copy of its accessibility dismiss action (ui.swipe.SwipeDismissDelegate).
package com.google.android.material.behavior;

public final class SwipeDirection {
    private SwipeDirection() {
    }

    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
