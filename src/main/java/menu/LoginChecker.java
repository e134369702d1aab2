/*
 * MenuLoader asks isLoggedIn to choose between the downloads and generic menus.
 */
package menu;

public interface LoginChecker {
    boolean isLoggedIn();
}
