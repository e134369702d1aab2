// Stand-in for the UPnP library's SSDP helper (org.obnevik.upnp.ssdp.SSDP): reads one header of an
// SSDP datagram.
package org.obnevik.upnp.ssdp;

import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;

public final class SSDP {

    private SSDP() {
    }

    /**
     * The trimmed value of the first "NAME: value" line whose name matches, ignoring case; null
     * when the datagram has no such header.
     */
    public static String parseHeaderValue(DatagramPacket packet, String headerName) {
        String message = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(headerName)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
