// Stand-in for the UPnP library's NOTIFY message checks (org.obnevik.upnp.ssdp.SSDPNotifyMsg): the
// notification type (NT) and sub-type (NTS) headers of an SSDP NOTIFY datagram.
package org.obnevik.upnp.ssdp;

import java.net.DatagramPacket;

public final class SSDPNotifyMsg {

    private SSDPNotifyMsg() {
    }

    public static boolean isContentDirectory(DatagramPacket packet) {
        String type = SSDP.parseHeaderValue(packet, "NT");
        return type != null && type.contains("ContentDirectory");
    }

    public static boolean isAlive(DatagramPacket packet) {
        return "ssdp:alive".equals(SSDP.parseHeaderValue(packet, "NTS"));
    }

    public static boolean isByeByte(DatagramPacket packet) {
        return "ssdp:byebye".equals(SSDP.parseHeaderValue(packet, "NTS"));
    }
}
