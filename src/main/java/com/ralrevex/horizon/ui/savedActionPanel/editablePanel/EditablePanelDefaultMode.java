/*
 * Default-mode view for EditablePanel that inflates its layout into itself and takes the
 * savedSectionPanelDefaultMode id, which SavedSectionEditablePanel.setupViews looks up.
 */
package com.ralrevex.horizon.ui.savedActionPanel.editablePanel;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevex.orionandroid.R;

public final class EditablePanelDefaultMode extends ConstraintLayout {

    public EditablePanelDefaultMode(Context context) {
        super(context);

        ViewGroup.inflate(getContext(), R.layout.view_editable_panel_default_mode, this);
        setId(R.id.savedSectionPanelDefaultMode);
    }
}
