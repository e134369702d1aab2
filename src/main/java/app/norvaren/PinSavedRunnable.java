/*
 * Runnable that passes the new PIN to the owning ParentalControlPinFragment's host through
 * onPinChanged, skipping that call when no host is set.
 */
package app.norvaren;

public final class PinSavedRunnable implements Runnable {
  public final ParentalControlPinFragment owner;
  public final String pin;

  @Override
  public final void run() {
    final ParentalControlPinFragment parentalControlPinFragment = this.owner;
    String pin = this.pin;

    final PinInputCallback pinInputCallback = parentalControlPinFragment.host;
    if (pinInputCallback != null) {
      pinInputCallback.onPinChanged(pin);
    }
    // Removal runs even without a host, so the fragment closes either way.
    parentalControlPinFragment.removeSelf();
  }

  public PinSavedRunnable(ParentalControlPinFragment fragment, String pin) {
    this.owner = fragment;
    this.pin = pin;
  }
}
