/*
 * Single-method callback for handling a request to navigate back.
 */
package talvelio.activity;

public interface NavigationDelegate {
	public void onNavigateBack();
}
