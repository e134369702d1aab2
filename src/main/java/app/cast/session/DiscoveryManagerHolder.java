package app.cast.session;

import app.cast.b_2;

public final class DiscoveryManagerHolder {

    public static final b_2 LOGGER = new b_2("DiscoveryManager");

    /**
     * Stored as given; the constructor does not reject null.
     */
    public final DiscoveryManager discoveryManager;

    public DiscoveryManagerHolder(DiscoveryManager discoveryManager) {
        this.discoveryManager = discoveryManager;
    }

}
