/*
 * Holds one DiscoveryManager binder interface together with a class-wide logger tagged
 * DiscoveryManager that all instances share.
 */
package app.cast.session;

import app.cast.CastLogger;

public final class DiscoveryManagerHolder {

    public static final CastLogger LOGGER = new CastLogger("DiscoveryManager");

    public final DiscoveryManager discoveryManager;

    public DiscoveryManagerHolder(DiscoveryManager discoveryManager) {
        this.discoveryManager = discoveryManager;
    }

}
