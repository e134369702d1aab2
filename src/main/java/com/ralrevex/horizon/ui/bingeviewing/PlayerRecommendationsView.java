/*
 * A RecyclerView that, in either constructor, builds a SwimLaneController bound to itself and to a
 * lazily injected DeviceFeatures, and installs an accessibility delegate.
 * setPlayerRecommendationLine goes through that controller's adapter to replace whatever lanes are
 * shown with a single lane. canBeShown is a flag stored only for callers.
 */
package com.ralrevex.horizon.ui.bingeviewing;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import app.lanes.LaneCallbacks;
import app.lanes.LaneItem;
import app.lanes.SwimLaneController;

import capabilities.DeviceFeatures;


import di.inject.DependencyResolver;

public class PlayerRecommendationsView extends RecyclerView {
    /**
     * The controller receives the Lazy itself, so DeviceFeatures is resolved only when the Lazy's
     * value is first read.
     */
    public final functional.Lazy<DeviceFeatures> presenterKoinScope = DependencyResolver.inject(DeviceFeatures.class, null, null, 6);
    public LaneCallbacks recommendationsPresenter;
    public boolean canBeShown;

    public PlayerRecommendationsView(Context context) {
        super(context);
        initialize(context);
    }

    public PlayerRecommendationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public final void initialize(final Context context) {
        // Both constructors call this, so the controller exists before any setter can run.
        recommendationsPresenter = new SwimLaneController(context, this, presenterKoinScope);
        setAccessibilityDelegateCompat(new RecyclerViewAccessibilityDelegate(this));
    }

    public void setCanBeShown(boolean canBeShown) {
        this.canBeShown = canBeShown;
    }

    public void setPlayerRecommendationLine(final LaneItem laneItem) {
        // Clears the old items and notifies the adapter first, so the given lane replaces what was
        // shown instead of being appended.
        final SwimLaneController.LaneAdapter adapter = ((SwimLaneController) recommendationsPresenter).adapter;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        ((SwimLaneController) recommendationsPresenter).addItem(laneItem);
    }
}
