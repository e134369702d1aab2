// Fling distance helper under the name the uicomponents behaviors use; hands on to the app's
// FlingDistanceHelper (the platform scroller's spline formula).
package fling;

import android.content.Context;

import com.ralrevex.horizon.ui.behaviors.helpers.FlingDistanceHelper;

public class FlingHelper {
    private final FlingDistanceHelper helper;

    public FlingHelper(Context context) {
        helper = new FlingDistanceHelper(context);
    }

    /** Distance a fling of the given velocity travels, in pixels. */
    public double computeDistance(float velocity) {
        return helper.getSplineFlingDistance(velocity);
    }
}
