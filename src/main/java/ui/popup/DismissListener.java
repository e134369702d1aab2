/*
 * Called by PopupMenuAdapter rows after every click to close the menu.
 */
package ui.popup;

public interface DismissListener {

    void onDismiss();
}
