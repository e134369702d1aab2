/*
 * Callbacks for a PIN flow: cancellation and a change in rating groups.
 */
package app.parentalcontrol;

public interface PinEventCallbacks {

    void onCancel();

    void onGroupsChanged();
}
