/*
 * Runs once the recording settings data is ready. It hides the fragment's progress bar, makes the
 * settings list visible, and hands the data to the fragment's settingsAdapter.
 */
package app.defaultbox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listing.adapter.ListItemBuilder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsReadyRunnable implements Runnable {
    public final RecordingsSettingsFragment fragment;
    public final ListItemBuilder data;

    public SettingsReadyRunnable(final RecordingsSettingsFragment fragment, final ListItemBuilder data) {
        super();
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run() {
        final int pivotItemValue = RecordingsSettingsFragment.initialIndex;
        final RecordingsSettingsFragment owner = this.fragment;
        final ListItemBuilder data = this.data;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // getView() is null when the fragment has no view, for example after it is destroyed. Both
        // lookups then yield null, and their visibility steps are skipped.
        final View view = owner.getView();
        Object o;
        if (view == null) {
            o = null;
        }
        else {
            o = view.findViewById(R.id.progressBar);
        }
        final AccessibilityProgressBar accessibilityProgressBar = (AccessibilityProgressBar)o;
        if (accessibilityProgressBar != null && accessibilityProgressBar.getVisibility() != View.GONE) {
            accessibilityProgressBar.setVisibility(View.GONE);
        }
        // The view is fetched again instead of reusing the first result, and this lookup is
        // guarded the same way.
        final View view2 = owner.getView();
        Object o2;
        if (view2 == null) {
            o2 = null;
        }
        else {
            o2 = view2.findViewById(R.id.settingsRecycler);
        }
        final RecyclerView recyclerView = (RecyclerView)o2;
        if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The data is passed to the adapter even when the fragment has no view, so the view steps
        // above can be skipped without skipping this one.
        owner.settingsAdapter.setItems2(data);
    }
}
