/*
 * Tap handler that shows the season picker dropdown of the held PickerViews. It behaves the same
 * as CytaDexClickListener.
 */
package app.titlecard;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final PickerViews    panel;

    @Override
    public final void onClick(View v) {
        this.panel.seasonPicker.showDropdown();
    }

    public PanelClickListener(PickerViews panel) {
        this.panel = panel;
    }
}
