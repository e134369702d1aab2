package com.ralrevex.horizon.ui.savedActionPanel;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.horizon.ui.base.InflateLinearLayout;

/**
 * Base of the saved-content action panels (the recordings panel): inflated from the subclass's
 * layout, whose views the subclass finds in findAndInitViews, and switched between its default
 * mode and its edit mode, where it shows the number of selected items.
 */
public abstract class ShowAvailableSpacePanel extends InflateLinearLayout {
    private boolean panelInEditMode;

    public ShowAvailableSpacePanel(Context context) {
        super(context);
    }

    public ShowAvailableSpacePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAvailableSpacePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {
        findAndInitViews();
    }

    /**
     * Finds the panel's views once its layout is inflated.
     */
    public void findAndInitViews() {
    }

    public boolean isPanelInEditMode() {
        return panelInEditMode;
    }

    public void switchToDefaultMode() {
        panelInEditMode = false;
    }

    public void switchToEditMode() {
        panelInEditMode = true;
    }

    /**
     * Told the number of selected items while the list is edited.
     */
    public abstract void setItemSelectedCount(int selectedCount);
}
