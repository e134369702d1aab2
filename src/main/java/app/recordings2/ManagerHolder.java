/*
 * Holds the manager and is given as the capacity-subscription callback.
 */
package app.recordings2;

public final class ManagerHolder {
    public final LdvrRemoteManager manager;

    public ManagerHolder(LdvrRemoteManager manager) {
        this.manager = manager;
    }
}
