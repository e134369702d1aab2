/*
 * Receives the PinState produced by CompanionController.authenticate.
 */
package app.companion.model;

public interface ResultCallback {
    void onResult(PinState pinState);
}
