/*
 * Runs on the UI thread to make the settings list visible and to replace the composite adapter's
 * items with the list built by renderOptions.
 */
package accessibility.settings;

import android.view.View;

import app.listing.adapter.ListItemBuilder;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShowRecyclerRunnable implements Runnable {
    public final AccessibilitySettingsFragment fragment;
    public final ListItemBuilder items;

    @Override
    public final void run() {
        AccessibilitySettingsFragment fragment = this.fragment;
        ListItemBuilder items = this.items;
        int defaultIndex = AccessibilitySettingsFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View view = fragment.getView();
        View recycler;
        if (view == null) {
            recycler = null;
        } else {
            recycler = view.findViewById(R.id.accessibilityRecycler);
        }
        // Throws if the fragment has no view by the time this runs, because the recycler lookup
        // then yields null.
        Intrinsics.checkNotNullExpressionValue(recycler, "accessibilityRecycler");
        if (recycler.getVisibility() != View.VISIBLE) {
            recycler.setVisibility(View.VISIBLE);
        }
        // The whole item list is replaced on each render, so the list always holds just the one
        // settings item from the latest model.
        fragment.sectionAdapter.setItems2(items);
    }

    public ShowRecyclerRunnable(AccessibilitySettingsFragment fragment, ListItemBuilder items) {
        this.fragment = fragment;
        this.items = items;
    }
}
