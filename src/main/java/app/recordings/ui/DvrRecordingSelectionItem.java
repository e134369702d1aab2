/*
 * Connects one DVR recording to the selection framework for its owning fragment. Its mode depends
 * on whether the fragment's recording action panel is in edit mode. Select and reset calls go to
 * the fragment's adapter at the recording's current position. That position is looked up in the
 * adapter's list on each call, so it stays correct after the list changes. A missing adapter, a
 * missing list or an item that is no longer in the list leads to no adapter call.
 */
package app.recordings.ui;

import android.view.View;

import com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.RecordingPanel;
import com.ralrevex.orionandroid.R;

import java.util.List;

import app.recording.grouped.SelectionAdapter;
import app.selection.SelectionItem;
import app.selection.SelectionMode;
import dvr.recording.DvrRecordingItem;

public final class DvrRecordingSelectionItem implements SelectionItem {
    public final DvrRecordingFragment fragment;
    public final DvrRecordingItem item;

    public DvrRecordingSelectionItem(DvrRecordingFragment fragment, DvrRecordingItem dvrRecordingItem) {
        this.fragment = fragment;
        this.item = dvrRecordingItem;
    }

    @Override // app.selection.SelectionItem
    public SelectionMode getMode() {
        View view = this.fragment.getView();
        RecordingPanel r = (RecordingPanel) (view == null ? null : view.findViewById(R.id.recordingActionPanel));
        // Rows become selectable only while the recording action panel is in edit mode; outside it
        // they use the default mode.
        if (r.isEditMode()) {
            return SelectionMode.SELECTABLE;
        }
        return SelectionMode.DEFAULT;
    }

    @Override // app.selection.SelectionItem
    public void onSelected() {
        SelectionAdapter selectionAdapter = this.fragment.adapter;
        List list = selectionAdapter == null ? null : selectionAdapter.items;
        // indexOf compares with equals, so the first equal entry's position is used; -1 means the
        // item has left the list and is treated like a missing list.
        Number valueOf = list == null ? null : Integer.valueOf(list.indexOf(this.item));
        Number number = valueOf;
        boolean z = false;
        if (number != null && valueOf.intValue() >= 0) {
            z = true;
        }
        if (!z) {
            number = null;
        }
        if (number != null) {
            int intValue = number.intValue();
            SelectionAdapter selectionAdapter2 = this.fragment.adapter;
            if (selectionAdapter2 == null) {
                return;
            }
            // The position is found on each call rather than stored, so a reordered or shorter
            // list still gets the right row.
            selectionAdapter2.selectItem(intValue);
        }
    }

    @Override // app.selection.SelectionItem
    public void onReset() {
        SelectionAdapter selectionAdapter = this.fragment.adapter;
        // Same position lookup as onSelected, but it deselects; a missing adapter, list or item
        // ends the call without touching the adapter.
        Number valueOf = (selectionAdapter == null ? null : selectionAdapter.items) == null ? null : Integer.valueOf(selectionAdapter.items.indexOf(this.item));
        Number number = valueOf;
        boolean z = false;
        if (number != null && valueOf.intValue() >= 0) {
            z = true;
        }
        if (!z) {
            number = null;
        }
        if (number != null) {
            int intValue = number.intValue();
            SelectionAdapter selectionAdapter2 = this.fragment.adapter;
            if (selectionAdapter2 == null) {
                return;
            }
            selectionAdapter2.deselectItem(intValue);
        }
    }
}
