/*
 * Resolves the host of a source URL to an IP address on whatever thread runs it, then reports that
 * address to a player listener as the CDN server IP.
 */
package app.cdn;

import com.conviva.playerinterface.CVExoPlayerListener;

import app.playback.buffer.PromoRow;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

public final class CdnIpResolver implements Runnable {
    public final CVExoPlayerListener listener;
    public final PromoRow source;

    @Override
    public final void run() {
        CVExoPlayerListener listener = this.listener;
        PromoRow source = this.source;
        // A null listener throws NullPointerException before any lookup happens.
        Objects.requireNonNull(listener);
        try {
            String host = source.url.getHost();
            // Blocking DNS lookup; an unresolvable host throws UnknownHostException, caught below,
            // so nothing is reported.
            InetAddress byName = InetAddress.getByName(host);
            if (byName != null) {
                String hostAddress = byName.getHostAddress();
                byName.getHostAddress();
                byName.getHostName();
                // A null or empty address leaves the listener untouched.
                if (hostAddress == null || hostAddress.isEmpty()) {
                    return;
                }
                listener.setCDNServerIP(hostAddress);
            }
        } catch (UnknownHostException e) {
            // Host could not be resolved; the CDN server IP stays unset.
        }
    }

    public CdnIpResolver(CVExoPlayerListener listener, PromoRow source) {
        this.listener = listener;
        this.source = source;
    }
}
