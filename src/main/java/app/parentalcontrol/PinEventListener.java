/*
 * Forwards PIN-flow callbacks to ParentalControlFragment2. A groups change reloads its content
 * rating codes, and cancel does nothing.
 */
package app.parentalcontrol;

public class PinEventListener implements PinEventCallbacks {

    public final ParentalControlFragment2 fragment;

    public PinEventListener(final ParentalControlFragment2 parentalControlFragment2) {
        fragment = parentalControlFragment2;
    }

    @Override
    public void onCancel() {
        // Do nothing
    }

    @Override
    public void onGroupsChanged() {
        fragment.loadContentRatingCodes();
    }
}
