/*
 * Callback reporting a pressed button's id together with a string tag.
 */
package app.dialog;

public abstract interface IndexedResultListener {
	public abstract void onResult(int buttonId, String tag);
}
