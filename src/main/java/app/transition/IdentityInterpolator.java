/*
 * A stateless TimeInterpolator that returns its input unchanged, so any animation using the shared
 * instance runs with linear timing.
 */
package app.transition;

import android.animation.TimeInterpolator;

public final class IdentityInterpolator implements TimeInterpolator {
    public static final IdentityInterpolator instance;

    @Override
    public final float getInterpolation(final float input) {
        return input;
    }

    static {
        instance = new IdentityInterpolator();
    }
}
