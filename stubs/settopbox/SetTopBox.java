// Stand-in for a set-top box on the home network: it answers an SSDP M-SEARCH for the DIAL service or the remote UI
// server (the two search targets the app sends) on a loopback UDP port (the app's ssdp.group setting points discovery
// there) with its LOCATION and its smart card id as SERVER, and serves the device description at that LOCATION, whose
// friendlyName is the smart card id (a Horizon gateway's model). Its remote-control port (RFB, 5900 on the same address)
// takes a viewer's keys and records each key pressed.
package settopbox;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SetTopBox implements AutoCloseable {
    public static final String DIAL_SERVICE = "urn:dial-multiscreen-org:service:dial:1";
    public static final String REMOTE_UI_SERVER = "urn:schemas-upnp-org:device:RemoteUIServer:2";

    public final String smartCardId;
    /** The keys pressed on the box's remote-control port, in order (RFB key symbols). */
    public final List<Integer> keys = new CopyOnWriteArrayList<>();
    private final DatagramSocket ssdp;
    private final ServerSocket remote;
    private final HttpServer http;
    private final Thread answering;

    public SetTopBox(String smartCardId) throws IOException {
        this.smartCardId = smartCardId;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/dd.xml", exchange -> {
            byte[] body = ("<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                    + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                    + "<deviceType>urn:dial-multiscreen-org:device:dial:1</deviceType>"
                    + "<friendlyName>" + smartCardId + "</friendlyName><modelName>UPC Hzn Gateway</modelName>"
                    + "<modelDescription>Media box</modelDescription>"
                    + "<UDN>uuid:" + smartCardId + "</UDN></device></root>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            exchange.getResponseHeaders().add("Application-URL", location().replace("/dd.xml", "/apps/"));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, 0));
        answering = new Thread(this::answer, "set-top box SSDP");
        answering.setDaemon(true);
        answering.start();
        remote = new ServerSocket();
        remote.setReuseAddress(true);
        remote.bind(new InetSocketAddress(loopback, 5900));
        Thread remoteControl = new Thread(this::takeKeys, "set-top box remote control");
        remoteControl.setDaemon(true);
        remoteControl.start();
    }

    /** RFB 3.8 without security: the handshake, then each key event's down press is recorded, until the viewer leaves. */
    private void takeKeys() {
        while (!remote.isClosed()) {
            try (Socket viewer = remote.accept()) {
                DataInputStream in = new DataInputStream(viewer.getInputStream());
                DataOutputStream out = new DataOutputStream(viewer.getOutputStream());
                out.write("RFB 003.008\n".getBytes(StandardCharsets.US_ASCII));
                in.readFully(new byte[12]);
                out.write(new byte[]{1, 1});
                in.readByte();
                out.writeInt(0);
                in.readByte();
                byte[] name = smartCardId.getBytes(StandardCharsets.UTF_8);
                out.writeShort(1280);
                out.writeShort(720);
                out.write(new byte[]{32, 24, 0, 1, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255, 16, 8, 0, 0, 0, 0});
                out.writeInt(name.length);
                out.write(name);
                out.flush();
                while (true) {
                    byte type = in.readByte();
                    if (type != 4) {
                        break;
                    }
                    boolean down = in.readByte() != 0;
                    in.readShort();
                    int key = in.readInt();
                    if (down) {
                        keys.add(key);
                    }
                }
            } catch (IOException e) {
                // the viewer left or the box is closing
            }
        }
    }

    /** The value for the ssdp.group setting: where this box listens for M-SEARCH requests. */
    public String group() {
        return ssdp.getLocalAddress().getHostAddress() + ":" + ssdp.getLocalPort();
    }

    public String location() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/dd.xml";
    }

    private void answer() {
        byte[] buf = new byte[1024];
        while (!ssdp.isClosed()) {
            DatagramPacket request = new DatagramPacket(buf, buf.length);
            try {
                ssdp.receive(request);
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                continue;
            }
            String text = new String(request.getData(), 0, request.getLength(), StandardCharsets.UTF_8);
            // Only a discovery request for a target this box offers gets an answer, naming that target.
            String target = text.contains(DIAL_SERVICE) ? DIAL_SERVICE : text.contains(REMOTE_UI_SERVER) ? REMOTE_UI_SERVER : null;
            if (!text.startsWith("M-SEARCH * HTTP/1.1") || !text.contains("ssdp:discover") || target == null) {
                continue;
            }
            String response = "HTTP/1.1 200 OK\r\n"
                    + "CACHE-CONTROL: max-age=1800\r\n"
                    + "EXT:\r\n"
                    + "LOCATION: " + location() + "\r\n"
                    + "SERVER: " + smartCardId + "\r\n"
                    + "ST: " + target + "\r\n"
                    + "USN: uuid:" + smartCardId + "::" + target + "\r\n"
                    + "\r\n";
            byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
            try {
                ssdp.send(new DatagramPacket(bytes, bytes.length, request.getSocketAddress()));
            } catch (IOException ignored) {
                // the searcher has gone
            }
        }
    }

    @Override
    public void close() {
        ssdp.close();
        http.stop(0);
        try {
            remote.close();
        } catch (IOException ignored) {
            // already closed
        }
        try {
            answering.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
