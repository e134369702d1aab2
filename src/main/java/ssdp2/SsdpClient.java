package ssdp2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;

public class SsdpClient {
    public MulticastSocket socket;
    public NetworkInterface networkInterface;
    public SocketAddress address;

    public SsdpClient() throws IOException {
        InetAddress local = InetAddress.getLocalHost();
        System.out.println("Local address: " + local.getHostAddress());
        // Standard SSDP multicast group and port; the Host header in SearchRequest repeats the
        // same pair.
        address = new InetSocketAddress("239.255.255.250", 1900);
        socket = new MulticastSocket();
        networkInterface = NetworkInterface.getByInetAddress(local);
        // Joins the group on the interface that owns the local host address.
        socket.joinGroup(address, networkInterface);
    }
}
