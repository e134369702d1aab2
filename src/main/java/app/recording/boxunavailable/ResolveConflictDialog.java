/*
 * Base for dialogs that show conflicting items in a RecyclerView, with a fixed layout and theme.
 * onCreateDialog runs the subclass hooks in a fixed order: setupState, then getHeaderStringIds,
 * whose strings are loaded into labelCache, then bindViews, then createAdapter. Subclasses can
 * therefore rely on labelCache being filled when bindViews and createAdapter run. The list then
 * gets a vertical layout manager, an accessibility delegate, the row divider decoration and a
 * scroll listener for the top and bottom divider views.
 */
package app.recording.boxunavailable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.RecyclerAccessibilityDelegate;
import app.dialog2.BaseDialogFragment;

import com.ralrevex.orionandroid.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ResolveConflictDialog
extends BaseDialogFragment {
    /**
     * Maps a string resource id to its text. A duplicate id overwrites its entry with the same
     * text.
     */
    public final Map<Integer, String> labelCache = new HashMap<>();

    public abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        rf0.Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        // When decorView or the context is null, no hook runs and the dialog is returned
        // unconfigured.
        View view = this.decorView;
        if (view != null) {
            Context context = this.getContext();
            if (context != null) {
                this.setupState();
                List<Integer> headerStringIds = this.getHeaderStringIds();
                Map<Integer, String> map = this.labelCache;
                for (Integer stringId : headerStringIds) {
                    map.put(stringId, context.getString(stringId.intValue()));
                }
                this.bindViews(view, bundle);
                View view3 = view.findViewById(R.id.bottomDivider);
                View view2 = view.findViewById(R.id.topDivider);
                // The layout must contain bottomDivider, topDivider and
                // conflictingItemsRecyclerView. A missing recycler view would fail at
                // setLayoutManager.
                RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.conflictingItemsRecyclerView);
                // Orientation 1 is vertical and not reversed. DividerScrollListener gets this same
                // instance so it can query visible positions.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 1, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(this.createAdapter());
                rf0.Intrinsics.checkNotNullExpressionValue(recyclerView, "this");
                recyclerView.setAccessibilityDelegateCompat(new RecyclerAccessibilityDelegate(recyclerView));
                recyclerView.addItemDecoration(new DividerItemDecoration(context));
                recyclerView.addOnScrollListener(new DividerScrollListener(linearLayoutManager, view3, view2));
            }
        }
        return dialog;
    }

    public abstract List<Integer> getHeaderStringIds();

    public abstract void bindViews(View view, Bundle bundle);

    public abstract void setupState();

    @Override
    public int getLayoutId() {
        return R.layout.view_alert_ldvr_conflict_resolving;
    }

    @Override
    public int getThemeResId() {
        return R.style.LdvrConflictResolvingDialog;
    }
}
