/*
 * Declares two callbacks: onCancel without data, and onPinEntered with a string.
 */
package app.pin;

public interface PinCallbacks {
    void onCancel();

    void onPinEntered(String str);
}
