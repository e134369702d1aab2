/*
 * Defers the guide's background update until the programs list has a real size. It is registered
 * as a global layout listener and checks each layout pass; on the first pass with a live observer
 * and positive width and height, it removes itself and calls updateBackground on the fragment with
 * the stored network model.
 */
package app.guide.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import replay.networks.DrateRenNetworkModel;

public final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final DrateRenFragment fragment;
    public final DrateRenNetworkModel networkModel;

    public GridLayoutListener(View view, DrateRenFragment drateRenFragment, DrateRenNetworkModel drateRenNetworkModel) {
        this.view = view;
        this.fragment = drateRenFragment;
        this.networkModel = drateRenNetworkModel;
    }

    @Override public void onGlobalLayout() {
        // Passes with zero width or height are ignored and the listener stays registered for the
        // next pass.
        if (view.getViewTreeObserver().isAlive() && view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
            // Removed before the update so the background is set only once, not on every later
            // layout.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Throws ClassCastException unless the observed view is a RecyclerView.
            RecyclerView recyclerView =
                    (RecyclerView) view;
            int initialIndex = DrateRenFragment.INITIAL_INDEX;
            this.fragment.updateBackground(networkModel);
        }
    }
}
