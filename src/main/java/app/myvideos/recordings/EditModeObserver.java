/*
 * Reacts to each change of the edit-mode flag on the grouped recordings screen. It pushes the flag
 * into the list adapter and shows or hides the header views. Entering edit mode hides the title
 * text and, when the tablet check fails, the toolbar navigation button; it then refreshes the
 * action panel's select-all state from the selection count and the adapter size. Leaving edit mode
 * makes those views visible again. On both paths the action panel animation runs last with the
 * same flag, and nothing happens while the fragment has no context.
 */
package app.myvideos.recordings;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.Observer2;

import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;
import com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.RecordingPanel;
import com.ralrevex.orionandroid.R;

import editmode.EditModeController;

public final class EditModeObserver implements Observer2 {
    public final GroupedRecordingsFragment fragment;

    public EditModeObserver(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GroupedRecordingsFragment recordingsFragment = fragment;
        // The observed value must be a non-null Boolean, because unboxing null would throw here.
        boolean bool = (Boolean) obj;
        int initialIndex = GroupedRecordingsFragment.INITIAL_INDEX;
        rf0.Intrinsics.C(recordingsFragment, "this$0");
        Context context = recordingsFragment.getContext();
        if (context == null) {
            return;
        }
        // The fragment's adapter is cast to EditModeController, so any adapter it holds must
        // implement that type. A null adapter only skips setEditMode.
        EditModeController editModeController = (EditModeController) recordingsFragment.adapter;
        // isTablet is computed once and used on both paths to decide whether the toolbar
        // navigation button is touched.
        boolean isTablet = recordingsFragment.getTabletModeChecker().canOpen(context);
        if (editModeController != null) {
            editModeController.setEditMode(bool);
        }
        if (!bool) {
            View view = recordingsFragment.getView();
            View headerTextView = null;
            // If the fragment has no root view, the lookup gives null, and that null is then
            // passed to checkNotNullExpressionValue.
            View textView = view == null ? null : view.findViewById(R.id.groupedRecordingsTitleTextView);
            rf0.Intrinsics.checkNotNullExpressionValue(textView, "groupedRecordingsTitleTextView");
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }

            if (!isTablet) {
                View view2 = recordingsFragment.getView();
                if (view2 != null) {
                    headerTextView = view2.findViewById(R.id.toolbarNavigationButton);
                }
                rf0.Intrinsics.checkNotNullExpressionValue(headerTextView, "toolbarNavigationButton");
                if (headerTextView.getVisibility() != View.VISIBLE) {
                    headerTextView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            View view3 = recordingsFragment.getView();
            View textView2 = view3 == null ? null : view3.findViewById(R.id.groupedRecordingsTitleTextView);
            rf0.Intrinsics.checkNotNullExpressionValue(textView2, "groupedRecordingsTitleTextView");
            if (textView2.getVisibility() != View.GONE) {
                textView2.setVisibility(View.GONE);
            }

            if (!isTablet) {
                View view4 = recordingsFragment.getView();
                View headerBackButton = view4 == null ? null : view4.findViewById(R.id.toolbarNavigationButton);
                rf0.Intrinsics.checkNotNullExpressionValue(headerBackButton, "toolbarNavigationButton");
                if (headerBackButton.getVisibility() != View.GONE) {
                    headerBackButton.setVisibility(View.GONE);
                }
            }

            View view5 = recordingsFragment.getView();
            SavedSectionEditablePanel savedSectionEditablePanel = (RecordingPanel) (
                    view5 == null ? null : view5.findViewById(R.id.recordingActionPanel));

            // Example: 3 selected items in an adapter of 10 gives updateSelectAll(3, 10). With no
            // adapter the total passed is 0.
            int selectedItemsCount = recordingsFragment.getSelectedItems().size();
            RecyclerView.Adapter adapter = recordingsFragment.adapter;
            savedSectionEditablePanel.updateSelectAll(selectedItemsCount, adapter == null ? 0 : adapter.getItemCount());
        }
        // This runs after the header changes on both paths. getView may be passed as null here.
        recordingsFragment.animateActionPanel(recordingsFragment.getView(), bool);
    }
}
