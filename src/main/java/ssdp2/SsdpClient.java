/*
 * Creates a multicast socket on an ephemeral port, takes the SSDP group from a system property or
 * the standard address, and joins that group on the interface of the local host address.
 */
package ssdp2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;

public class SsdpClient {
    /**
     * The setting that names the SSDP group as host:port; unset on a device, where the standard
     * group is used.
     */
    public static final String GROUP_SETTING = "ssdp.group";

    public MulticastSocket socket;
    public NetworkInterface networkInterface;
    public SocketAddress address;

    public SsdpClient() throws IOException {
        InetAddress local = InetAddress.getLocalHost();
        System.out.println("Local address: " + local.getHostAddress());
        String group = System.getProperty(GROUP_SETTING, "239.255.255.250:1900");
        int colon = group.lastIndexOf(':');
        InetSocketAddress groupAddress = new InetSocketAddress(group.substring(0, colon), Integer.parseInt(group.substring(colon + 1)));
        address = groupAddress;
        socket = new MulticastSocket();
        networkInterface = NetworkInterface.getByInetAddress(local);
        // A non-multicast group is kept as the address but never joined.
        if (groupAddress.getAddress().isMulticastAddress()) {
            socket.joinGroup(address, networkInterface);
        }
    }
}
