package app.myvideos.recordings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.Observer2;

import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;
import com.ralrevex.orionandroid.R;

/**
 * Shows the selection count the adapter pushes into countData on the action panel, against the
 * adapter's item count.
 */
public final class SelectionCountObserver implements Observer2 {
    public final GroupedRecordingsFragment fragment;

    public SelectionCountObserver(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        View view = fragment.getView();
        SavedSectionEditablePanel panel = view == null ? null : (SavedSectionEditablePanel) view.findViewById(R.id.recordingActionPanel);
        if (panel == null || obj == null) {
            return;
        }
        RecyclerView.Adapter adapter = fragment.adapter;
        panel.updateSelectAll((Integer) obj, adapter == null ? 0 : adapter.getItemCount());
    }
}
