/*
 * A FrameLayout that stacks a default-mode view and an edit-mode EditablePanel2, both supplied by
 * the subclass through getViews, and toggles which one is visible. There is no mode flag: edit
 * mode is read from the edit panel's visibility, and setMode, showDefaultMode and exitEditMode
 * only swap visibilities. When the user was on the button that caused a switch, accessibility
 * focus moves between the edit and cancel buttons. updateSelectAll keeps the select-all label, the
 * selected-count text and the delete button in step with a selection count. A stored
 * ActionPanelListener hears about selection changes, and touch interception can block all
 * children.
 */
package com.ralrevex.horizon.ui.savedActionPanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.fragment.AppUtilsKt;
import app.kotlin.internal.j;
import app.callefen.ActionPanelListener;
import app.callefen.DefaultClickListener;
import app.callefen.EditClickListener;
import app.callefen.EditablePanel2;
import app.callefen.PanelMode;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;

import functional.Pair;

/**
 * Wrapper for {@link EditablePanel2} which permits to custom default mode
 */
public abstract class SavedSectionEditablePanel extends FrameLayout {

    /**
     * Read in each constructor before setupViews; formatSelectedCount fills it with a single
     * argument, the count.
     */
    public final String selectedItemsText;

    public ActionPanelListener actionPanelListener;

    public EditablePanel2 editMode;
    public ViewGroup defaultMode;
    public Button editModeButton;
    public Button cancelButton;

    /**
     * When false, onInterceptTouchEvent returns true, so this panel takes every touch and its
     * children receive none.
     */
    public boolean touchEventsEnabled = true;

    public SavedSectionEditablePanel(final Context context) {
        super(context);

        selectedItemsText = getContext().getString(R.string.OV_TOOLBAR_ITEMS_SELECTED);

        setupViews();
    }

    public SavedSectionEditablePanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        selectedItemsText = getContext().getString(R.string.OV_TOOLBAR_ITEMS_SELECTED);

        setupViews();
    }

    /**
     * Runs from both constructors, so getViews is called before any subclass constructor body and
     * subclass fields are still unassigned while it runs.
     */
    public final void setupViews() {
        Pair<View, View> v = getViews();
        View first = v.F;
        first.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View second = v.D;
        second.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The second view, the edit panel, starts hidden, so isEditMode is false and the panel
        // opens in default mode.
        if (second.getVisibility() != GONE) {
            second.setVisibility(GONE);
        }
        addView(first);
        addView(second);

        // These lookups search the tree just added, so the views from getViews must carry these
        // ids, and the casts throw if a view has another type.
        View findViewById = findViewById(R.id.savedSectionPanelEditMode);
        j.B(findViewById, "findViewById(R.id.savedSectionPanelEditMode)");
        editMode = (EditablePanel2) findViewById;

        View findViewById1 = findViewById(R.id.savedSectionPanelDefaultMode);
        j.B(findViewById1, "findViewById(R.id.savedSectionPanelDefaultMode)");
        defaultMode = (ViewGroup) findViewById1;
        View findViewById2 = findViewById(R.id.calleFenEditModeButton);
        j.B(findViewById2, "findViewById(R.id.calleFenEditModeButton)");
        editModeButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.editModeCancelButton);
        j.B(findViewById3, "findViewById(R.id.editModeCancelButton)");
        cancelButton = (Button) findViewById3;

        editModeButton.setOnClickListener(new EditClickListener(this));
        cancelButton.setOnClickListener(new DefaultClickListener(this));
    }

    /**
     * Anything that changes the edit panel's visibility elsewhere also changes what this reports.
     */
    public final boolean isEditMode() {
        return editMode.getVisibility() == View.VISIBLE;
    }

    public final void showDefaultMode() {
        if (!isEditMode())
            return;
        // Read before the visibility swap; if the cancel button held accessibility focus, focus is
        // handed to the edit-mode button afterwards.
        boolean querySoundInhibited = cancelButton.isAccessibilityFocused();

        View v = defaultMode;
        if (v.getVisibility() != VISIBLE) {
            v.setVisibility(VISIBLE);
        }
        View v2 = editMode;
        if (v2.getVisibility() != GONE) {
            v2.setVisibility(GONE);
        }
        if (querySoundInhibited) {
            AppUtilsKt.focusFirstAccessible(editModeButton);
        }
    }

    /**
     * EDIT enters edit mode and any other value falls through to showDefaultMode. Both paths
     * return early when the panel is already in the requested mode.
     */
    public final void setMode(PanelMode mode) {
        j.C(mode, "mode");
        if (mode == PanelMode.EDIT) {
            if (isEditMode()) {
                return;
            }
            boolean querySoundInhibited = editModeButton.isAccessibilityFocused();

            View v = defaultMode;
            if (v.getVisibility() != GONE) {
                v.setVisibility(GONE);
            }
            View v2 = editMode;
            if (v2.getVisibility() != VISIBLE) {
                v2.setVisibility(VISIBLE);
            }
            // A count of 0 of 0 shows the select-all label, sets the count text to zero and
            // disables delete, so edit mode always starts with an empty selection.
            updateSelectAll(0, 0);
            if (querySoundInhibited) {
                AppUtilsKt.focusFirstAccessible(cancelButton);
            }
        } else {
            showDefaultMode();
        }
    }

    /**
     * The listener argument is used here, not the stored field. With a listener, the mode changes
     * only if isSelectionEnabled is true, and the listener then hears true for EDIT and false
     * otherwise, even if setMode returned early. Without one, the mode is set silently.
     */
    public final void setModeWithListener(PanelMode mode, ActionPanelListener actionPanelListener) {
        if (actionPanelListener != null) {
            if (actionPanelListener.isSelectionEnabled()) {
                setMode(mode);
                actionPanelListener.onSelectionChanged(mode == PanelMode.EDIT);
            }
        } else {
            setMode(mode);
        }
    }

    /**
     * Leaves edit mode without notifying the listener, then hides the button that enters it.
     */
    public final void hideEditModeButton() {
        showDefaultMode();

        View v = editModeButton;
        if (v.getVisibility() != GONE) {
            v.setVisibility(GONE);
        }
    }

    public final void showEditModeButton() {
        View v = editModeButton;
        if (v.getVisibility() != VISIBLE) {
            v.setVisibility(VISIBLE);
        }
    }

    /**
     * With a format such as "%d selected", a count of 3 yields "3 selected"; subclasses may
     * override this.
     */
    public String formatSelectedCount(int count) {
        String format = selectedItemsText;
        return StringHelper.formatCopy(new Object[]{count}, 1, format, "java.lang.String.format(format, *args)");
    }

    /**
     * Unlike setMode, this tells the stored listener false, and only when edit mode was actually
     * active.
     */
    public final void exitEditMode() {
        if (!isEditMode()) {
            return;
        }
        showDefaultMode();
        ActionPanelListener actionPanelListener = this.actionPanelListener;
        if (actionPanelListener != null) {
            actionPanelListener.onSelectionChanged(false);
        }
    }

    public final void updateSelectAll(int selectedItemCount, int totalItemCount) {
        Button button = editMode.selectAllButton;
        if (button == null) {
            j.c("editModeSelectAllButton");
            throw null;
        }
        CharSequence previousLabel = button.getText();

        Button button2 = editMode.selectAllButton;
        if (button2 == null) {
            j.c("editModeSelectAllButton");
            throw null;
        }
        // Unselect-all is shown only when at least one item is selected and all are: 5 of 5 gives
        // unselect, while 3 of 5 or 0 of 0 give select all.
        button2.setText((selectedItemCount != 0 && selectedItemCount == totalItemCount) ? editMode.unselectAllLabel : editMode.selectAllLabel);

        // The selected announcement fires only when the label text really changed and
        // findAccessibilityFocused finds focus for the button, so repeated calls with the same
        // state stay silent.
        boolean labelTextChanged = !j.V(button2.getText(), previousLabel);

        boolean accessibilityFocused = AppUtilsKt.findAccessibilityFocused(button2) != null;
        boolean shouldSelect = labelTextChanged && accessibilityFocused;
        if (shouldSelect) {
            AppUtilsKt.notifyAccessibilitySelected(button2);
        }

        EditablePanel2 editModePanel = editMode;
        String selectedItems = formatSelectedCount(selectedItemCount);
        // The count view is optional; if the edit panel has no view with this id, the text update
        // is skipped.
        TextView selectedItemsView = (TextView) editModePanel.findViewById(R.id.editModeSelectedItems);
        if (selectedItemsView != null) {
            selectedItemsView.setText(selectedItems);
        }

        Button deleteButton = editModePanel.deleteButton;
        if (deleteButton == null) {
            j.c("editModeDeleteButton");
            throw null;
        }
        // Delete is enabled only for a positive count, so zero or negative counts disable it.
        deleteButton.setEnabled(selectedItemCount > 0);
    }

    public final ActionPanelListener getActionPanelListener() {
        return actionPanelListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchEventsEnabled;
    }

    public final void setActionPanelListener(ActionPanelListener value) {
        // The edit panel and this panel get the same listener value, so both report to one object.
        editMode.setActionPanelListener(value);
        actionPanelListener = value;
    }

    public final void setTouchEventsEnabled(boolean enabled) {
        touchEventsEnabled = enabled;
    }

    /**
     * Must return the default-mode view first and the edit-mode EditablePanel2 second. It is
     * called during base construction, so implementations cannot rely on their own fields.
     */
    public abstract Pair<View, View> getViews();
}
