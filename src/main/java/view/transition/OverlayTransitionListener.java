/*
 * Shows a view in the parent's overlay for the length of a transition and takes it away
 * afterwards. On start, it adds the overlay view if the view has no parent; if it already has one,
 * the visibility transition is handed to TransitionCancel instead. End and cancel both remove the
 * overlay view, but only end also clears the saved-overlay tag and detaches this listener.
 */
package view.transition;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.Visibility;

import com.ralrevex.orionandroid.R;

public class OverlayTransitionListener extends CastSession {

    public final ViewGroup parent;
    /**
     * The view that is added to and removed from the parent's overlay.
     */
    public final View overlayView;
    /**
     * The view that holds the saved-overlay tag, which is cleared when the transition ends.
     */
    public final View view;
    public final Visibility visibility;

    public OverlayTransitionListener(Visibility visibility, ViewGroup parent, View overlayView, View view) {
        this.visibility = visibility;
        this.parent = parent;
        this.overlayView = overlayView;
        this.view = view;
    }

    /**
     * Clears the saved-overlay tag and removes the overlay, then calls transition.removeListener with this
     * listener.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
        view.setTag(R.id.save_overlay_view, null);
        parent.getOverlay().remove(overlayView);
        transition.removeListener(this);
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // A null parent means the overlay view is not attached anywhere yet, so it can be added
        // safely. An overlay view that is already attached is left where it is, and the visibility
        // transition is cancelled instead.
        if(overlayView.getParent() == null) {
            parent.getOverlay().add(overlayView);
        } else {
            androidx.transition.TransitionCancel.cancel(visibility);
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        // Cancelling only removes the overlay view. The tag and the listener registration stay in
        // place, and are cleared only by onTransitionEnd.
        parent.getOverlay().remove(overlayView);
    }
}
