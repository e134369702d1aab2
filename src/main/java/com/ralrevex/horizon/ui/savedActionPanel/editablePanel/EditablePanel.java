/*
 * Gives the generic saved-section panel its two modes: an EditablePanelDefaultMode and a FLEXIBLE
 * EditablePanel2. When the flexible panel reports no room for its buttons, it falls back to a
 * SMALL EditablePanel2.
 */
package com.ralrevex.horizon.ui.savedActionPanel.editablePanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.callefen.EditablePanel2;
import app.callefen.PanelType;

import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;

import functional.Pair;

public final class EditablePanel extends SavedSectionEditablePanel {

    public EditablePanel(final Context context) {
        super(context);
    }

    public EditablePanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Pair<View, View> getViews() {
        EditablePanel2 v = new EditablePanel2(getContext(), PanelType.FLEXIBLE);
        EditablePanelDefaultMode editablePanelDefaultMode = new EditablePanelDefaultMode(getContext());
        // The flexible panel is built first only so it can be asked about room; when it has none,
        // it is dropped and a new SMALL one takes its place.
        return v.hasRoomForButtons() ? new Pair<View, View>(editablePanelDefaultMode, v) : new Pair<View, View>(editablePanelDefaultMode, new EditablePanel2(getContext(), PanelType.SMALL));
    }
}
