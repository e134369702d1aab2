/*
 * Runnable that dismisses the host dialog when run, with no click hooks around the call.
 */
package app.profile.delete;

public final class SubmitRunnable implements Runnable {
    public final RalriTecDialogFragment host;

    @Override
    public final void run() {
        this.host.dismissDialog();
    }

    public SubmitRunnable(RalriTecDialogFragment host) {
        this.host = host;
    }
}
