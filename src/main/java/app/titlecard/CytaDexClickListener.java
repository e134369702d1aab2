/*
 * Tap handler that opens the season picker's dropdown on the held PickerViews each time the
 * attached view is clicked.
 */
package app.titlecard;

import android.view.View;

public final class CytaDexClickListener implements View.OnClickListener {
    public final PickerViews view;

    @Override
    public final void onClick(View v) {
        this.view.seasonPicker.showDropdown();
    }

    public CytaDexClickListener(PickerViews view) {
        this.view = view;
    }
}
