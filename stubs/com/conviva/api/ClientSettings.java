// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.api;

public class ClientSettings {
    public final String customerKey;
    public String gatewayUrl = "https://cws.conviva.com";
    public int heartbeatInterval = 20;

    public ClientSettings(String customerKey) {
        this.customerKey = customerKey;
    }
}
