package app.fragment.ops;

import android.view.View;

import java.util.ArrayList;

/**
 * Helpers of the fragment transitions: the views they hide and show, and the callback told when a
 * fragment's transition ends.
 */
public final class TransitionSupport {

    public interface Callback {
    }

    public static void setVisibility(ArrayList<View> views, int visibility) {
        if (views == null) {
            return;
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            views.get(i).setVisibility(visibility);
        }
    }
}
