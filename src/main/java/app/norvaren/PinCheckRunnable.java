/*
 * Runnable that opens parental control on the given PinFragment when it runs.
 */
package app.norvaren;

public final class PinCheckRunnable implements Runnable {
    public final PinFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.openParentalControl();
    }

    public PinCheckRunnable(PinFragment pinFragment) {
        this.fragment = pinFragment;
    }
}
