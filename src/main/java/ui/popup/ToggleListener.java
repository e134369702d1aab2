/*
 * Callbacks for toggle state changes, item clicks and compound-button check changes.
 */
package ui.popup;

import android.view.View;
import android.widget.CompoundButton;

public interface ToggleListener {
    void onStateChanged(boolean checked);

    void onItemClicked(View view);

    void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
