/*
 * Flips a two-button toggle on each click, with both buttons looked up inside the toggle view by
 * id.
 */
package app.ui.widgets;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.ToggleView;

public final class ToggleClickListener implements View.OnClickListener {
    public final ToggleView toggleView;

    public ToggleClickListener(ToggleView toggleView) {
        this.toggleView = toggleView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // ENTER and EXIT bracket the handler, and finally guarantees the EXIT call even when a
        // button lookup or cast throws.
        Callback.onClick_ENTER(view);
        try {
            ToggleView toggle = this.toggleView;
            // Switches the selection to the other button
            if (((AppCompatRadioButton) toggle.findViewById(R.id.leftButton)).isChecked()) {
                ((AppCompatRadioButton) toggle.findViewById(R.id.rightButton)).setChecked(true);
            } else {
                ((AppCompatRadioButton) toggle.findViewById(R.id.leftButton)).setChecked(true);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
