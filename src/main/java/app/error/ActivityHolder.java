/*
 * Marker object that keeps a DialogActivity reference, which is set once in the constructor.
 */
package app.error;

import app.error2.Marker;

import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;

public class ActivityHolder implements Marker {
	public final DialogActivity activity;

	public ActivityHolder(DialogActivity activity) {
		this.activity = activity;
	}
}
