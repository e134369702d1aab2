package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.functional2.l;

/**
 * RecyclerView helpers.
 */
public final class RecyclerViewExtensionsKt {

    private RecyclerViewExtensionsKt() {
    }

    /**
     * Runs the callback with the list once, after its next layout pass.
     */
    public static void onLayoutReady(final RecyclerView recyclerView, final l callback) {
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                recyclerView.removeOnLayoutChangeListener(this);
                callback.invoke(recyclerView);
            }
        });
    }
}
