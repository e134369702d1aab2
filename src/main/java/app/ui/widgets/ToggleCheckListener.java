/*
 * Passes a toggle's radio selection on to a details fragment and refreshes the toggle's
 * accessibility text. Any checked id other than rightButton counts as left. A non-null listener
 * must be a ToggleStateListener, because it is cast to reach its fragment.
 */
package app.ui.widgets;

import android.widget.RadioGroup;

import app.details.SolroLinFragment;
import app.details.ToggleStateListener;
import app.fragment.AppUtilsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.ToggleView;

public final class ToggleCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ToggleView.CheckedListener toggleListener;
    public final ToggleView toggleView;

    public ToggleCheckListener(ToggleView.CheckedListener checkedListener, ToggleView toggleView) {
        this.toggleListener = checkedListener;
        this.toggleView = toggleView;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ToggleView.CheckedListener checkedListener = this.toggleListener;
        ToggleView toggle = this.toggleView;
        boolean rightChecked = false;
        if (checkedId == R.id.rightButton) {
            rightChecked = true;
        }
        if (checkedListener != null) {
            SolroLinFragment fragment = ((ToggleStateListener) checkedListener).fragment;
            // The fragment's toggle state is updated before onToggleStateChanged runs, so the
            // callback sees the new side.
            fragment.toggleState.rightChecked = rightChecked;
            fragment.onToggleStateChanged();
        }
        // The content description and the selected announcement are refreshed even when there is
        // no listener.
        toggle.setContentDescription(toggle.buildContentDescription(rightChecked));
        AppUtilsKt.notifyAccessibilitySelected(toggle);
    }
}
