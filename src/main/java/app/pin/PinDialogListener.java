package app.pin;

/**
 * Told of the PIN dialog's results: a changed PIN and a reset PIN, each with its text.
 */
public interface PinDialogListener {
    void onPinChanged(String pin);

    void onPinReset(String pin);
}
