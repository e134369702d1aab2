/*
 * A ConstraintLayout holding the edit-mode action bar. Each constructor first loads the select-all
 * and unselect-all labels, then inflateMode inflates one of two layouts into this view, looks up
 * the three buttons and wires delete and select-all to listeners that forward to
 * actionPanelListener. That listener is read on every click, so it can be set or replaced after
 * construction. hasRoomForButtons uses the buttons found by inflateMode and the labels, so it must
 * run only after a constructor has finished.
 */
package app.callefen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevex.orionandroid.R;

import app.fragment.ViewFragmentKt;

public final class EditablePanel2  extends ConstraintLayout {
    /**
     * Both labels are compared by length so the width check measures the wider of the two texts.
     */
    public final String selectAllLabel;
    public final String unselectAllLabel;
    public Button cancelButton;
    public Button deleteButton;
    public Button selectAllButton;
    /**
     * May stay null; the click handlers check for that before forwarding.
     */
    public ActionPanelListener actionPanelListener;

    public final void inflateMode(Context context, PanelType panelType) {

        // Any type other than FLEXIBLE, including SMALL, takes the small layout.
        switch (panelType) {
            case FLEXIBLE:
                ViewGroup.inflate(context, R.layout.view_editable_panel_edit_mode, this);
                break;
            default:
                ViewGroup.inflate(context, R.layout.view_editable_panel_edit_mode_small, this);
        }

        this.setId(R.id.savedSectionPanelEditMode);

        // Both layouts must define these three ids; a missing one leaves a null button and the
        // setText call below throws.
        View view = this.findViewById(R.id.editModeDeleteButton);
        this.deleteButton = (Button) view;
        view = this.findViewById(R.id.editModeSelectAllButton);
        this.selectAllButton = (Button) view;
        view = this.findViewById(R.id.editModeCancelButton);
        this.cancelButton = (Button) view;

        // Delete text comes from the string resource, replacing whatever the layout set.
        this.deleteButton.setText(this.getContext().getString(R.string.EDITMODEDELETEBUTTONTEXT));
        this.selectAllButton.setOnClickListener((OnClickListener)(new SelectAllClickListener(this)));
        this.deleteButton.setOnClickListener((OnClickListener)(new DeleteClickListener(this)));
    }

    // Tablets and small phones always fit; otherwise the buttons are measured against the screen width
    public final boolean hasRoomForButtons() {
        boolean isTablet = this.getResources().getBoolean(R.bool.is_tablet_mode);
        boolean isSmallPhone = this.getResources().getBoolean(R.bool.is_small_phone_mode);
        boolean hasRoom = true;
        // On phones this also forces all three buttons visible and leaves the longer label on
        // select-all after returning.
        if (!isTablet && !isSmallPhone) {
            if (this.selectAllButton.getVisibility() != View.VISIBLE) {
                this.selectAllButton.setVisibility(View.VISIBLE);
            }
            if (this.deleteButton.getVisibility() != View.VISIBLE) {
                this.deleteButton.setVisibility(View.VISIBLE);
            }
            if (this.cancelButton.getVisibility() != View.VISIBLE) {
                this.cancelButton.setVisibility(View.VISIBLE);
            }
            // Measure with the longer of the two labels
            this.selectAllButton.setText(selectAllLabel.length() > unselectAllLabel.length() ? selectAllLabel : unselectAllLabel);
            // Zero specs mean UNSPECIFIED, so each button reports its unconstrained size with the
            // longer label in place.
            this.measure(0, 0);
            int startSpacing = (int) this.getResources().getDimension(R.dimen.default_screen_spacing);
            int endSpacing = (int) this.getResources().getDimension(R.dimen.default_screen_spacing);
            // For example, a 1080 px wide screen with 48 px spacing on each side leaves 984 px.
            int availableWidth = this.getResources().getDisplayMetrics().widthPixels - startSpacing - endSpacing;
            int selectAllWidth = ViewFragmentKt.getViewWidthWithMargins(this.selectAllButton);
            int deleteWidth = ViewFragmentKt.getViewWidthWithMargins(this.deleteButton);
            // With 984 px available and buttons of 300, 400 and 290 px including margins (990
            // total), the result is false; a tie also gives false.
            return availableWidth <= selectAllWidth + deleteWidth + ViewFragmentKt.getViewWidthWithMargins(this.cancelButton) ? false : hasRoom;
        } else {
            return true;
        }
    }

    public final ActionPanelListener getActionPanelListener() {
        return this.actionPanelListener;
    }

    public final void setActionPanelListener(ActionPanelListener panelListener) {
        this.actionPanelListener = panelListener;
    }

    /**
     * Defaults to the FLEXIBLE layout.
     */
    public EditablePanel2(Context context) {
        super(context);
        this.selectAllLabel = getContext().getString(R.string.SAVED_CONTENT_SELECT_ALL_BUTTON);
        this.unselectAllLabel = getContext().getString(R.string.SAVED_CONTENT_UNSELECT_ALL_BUTTON);
        this.inflateMode(context, PanelType.FLEXIBLE);
    }

    public EditablePanel2(Context context, PanelType panelType) {
        super(context);
        this.selectAllLabel = getContext().getString(R.string.SAVED_CONTENT_SELECT_ALL_BUTTON);
        this.unselectAllLabel = getContext().getString(R.string.SAVED_CONTENT_UNSELECT_ALL_BUTTON);
        this.inflateMode(context, panelType);
    }
}
