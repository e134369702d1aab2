/*
 * Callback that receives a selected content ID as a string.
 */
package app.actions;

public interface ContentIdListener {

	void onContentIdSelected(String contentId);
}
