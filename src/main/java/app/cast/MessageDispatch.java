/*
 * Runnable that hands one received message to the callback registered for its namespace in the
 * owner's namespaceListeners map, together with the owner's castDevice. The map is read under its
 * own lock, but the callback runs after the lock is released.
 */
package app.cast;

public final class MessageDispatch implements Runnable {
    public final PinDialogMode owner;
    public final String namespace;
    public final String message;

    @Override
    public final void run() {
        f9.e.d_2 callback;
        synchronized (owner.namespaceListeners) {
            callback = this.owner.namespaceListeners.get(this.namespace);
        }

        if (callback != null) {
            callback.V(this.owner.castDevice, this.namespace, this.message);
        } else {
            CastLogger logger = PinDialogMode.logger;
            Object[] args = new Object[]{this.namespace};
            if (logger.isLoggable()) {
                logger.formatMessage("Discarded message for unknown namespace '%s'", args);
            }
        }

    }

    public MessageDispatch(PinDialogMode owner, String namespace, String message) {
        this.owner = owner;
        this.namespace = namespace;
        this.message = message;
    }
}
