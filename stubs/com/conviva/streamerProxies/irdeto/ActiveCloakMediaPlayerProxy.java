// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
// Legacy proxy that lets LivePass watch an Irdeto ActiveCloak player.
package com.conviva.streamerProxies.irdeto;

public class ActiveCloakMediaPlayerProxy {
    private final Object player;

    public ActiveCloakMediaPlayerProxy(Object player) {
        this.player = player;
    }

    public Object getPlayer() {
        return player;
    }

    public void cleanup() {
    }
}
