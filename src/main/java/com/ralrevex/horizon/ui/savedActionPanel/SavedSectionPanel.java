package com.ralrevex.horizon.ui.savedActionPanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel above a saved section's list (its actions on the section), as the My Videos sections'
 * layouts declare it.
 */
public class SavedSectionPanel extends FrameLayout {

    public SavedSectionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
