/*
 * Opens a popup over a picker button in the filter dialog when tapped. The popup and the button
 * are both captured when the listener is made. The stored button, not the clicked view, is the
 * anchor. The click runs between Dynatrace ENTER and EXIT hooks.
 */
package app.guide.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import popup2.AnchoredPopup;

public final class PickerOnClickListener implements View.OnClickListener {
    public final AnchoredPopup controller;
    public final PickerButton button;

    @Override
    public final void onClick(View view) {
        AnchoredPopup controller = this.controller;
        PickerButton pickerButton = this.button;
        int defaultIndex = DrateRenFilterDialog.DEFAULT_INDEX;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(pickerButton, "$pickerButton");
            // No popup means the tap only reaches the monitoring hooks.
            if (controller != null) {
                controller.showOverAnchor(pickerButton);
            }

            Callback.onClick_EXIT();
        } catch (Throwable throwable) {
            // Matches the ENTER call when the popup throws, then passes the throwable on
            // unchanged.
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public PickerOnClickListener(AnchoredPopup controller, PickerButton button) {
        this.controller = controller;
        this.button = button;
    }
}
