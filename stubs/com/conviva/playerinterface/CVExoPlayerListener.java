// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.playerinterface;

public class CVExoPlayerListener {
    private volatile String cdnServerIp;

    public void setCDNServerIP(String ip) {
        cdnServerIp = ip;
    }

    public String getCDNServerIP() {
        return cdnServerIp;
    }
}
