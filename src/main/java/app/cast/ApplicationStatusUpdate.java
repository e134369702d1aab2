/*
 * Runnable that copies a new application status text onto the PinDialogMode owner and tells the
 * owner's listener. The listener fires when the text differs from the stored one or when this is
 * the owner's first status update, and the first-update flag is cleared afterwards even when no
 * listener is set.
 */
package app.cast;

public final class ApplicationStatusUpdate implements Runnable {
    public final PinDialogMode owner;
    public final ApplicationStatus applicationStatus;

    @Override
    public final void run() {
        PinDialogMode owner = this.owner;
        String statusText = this.applicationStatus.statusText;
        boolean hasChanged = false;
        // MediaUtils.equal decides whether anything changed, so an identical text after the first
        // update notifies nobody.
        if (!MediaUtils.equal(statusText, owner.statusText)) {
            owner.statusText = statusText;
            hasChanged = true;
        }

        CastLogger logger = PinDialogMode.logger;
        Object[] args = new Object[]{hasChanged, owner.firstApplicationStatusUpdate};
        if (logger.isLoggable()) {
            logger.formatMessage("hasChanged=%b, mFirstApplicationStatusUpdate=%b", args);
        }

        f9.e.c_2 listener = owner.listener;
        if (listener != null && (hasChanged || owner.firstApplicationStatusUpdate)) {
            listener.onApplicationStatusChanged();
        }

        owner.firstApplicationStatusUpdate = false;
    }

    public ApplicationStatusUpdate(PinDialogMode owner, ApplicationStatus applicationStatus) {
        this.owner = owner;
        this.applicationStatus = applicationStatus;
    }
}
