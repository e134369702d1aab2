/*
 * Declares two callbacks that each receive the current PIN string.
 */
package app.norvaren;

public interface PinInputCallback {
    void onPinChanged(String pin);
    void onPinEntered(String pin);
}
