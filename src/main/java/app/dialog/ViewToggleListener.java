/*
 * Callback taking a view and its new checked state when toggled.
 */
package app.dialog;

import android.view.View;

public abstract interface ViewToggleListener {
	void onToggled(View view, boolean isChecked);
}
