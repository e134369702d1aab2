/*
 * A RecyclerView that, after every configuration change such as a rotation, posts a
 * DeferredNotifyTask for itself instead of running that work inside the configuration callback.
 */
package com.ralrevex.horizon.ui.base.recyclerview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import swipe.DeferredNotifyTask;

public final class AdaptiveRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public static final int DEFAULT_STATE = 0;

    public AdaptiveRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Posting queues the task on the view's message queue, so it runs after this callback has
        // returned.
        post(new DeferredNotifyTask(this));
    }

    public AdaptiveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
