/*
 * No-argument callback run when a header row or a simple menu row is clicked.
 */
package teltarel.menu;

public interface ActionListener {
    void onActionClick();
}
