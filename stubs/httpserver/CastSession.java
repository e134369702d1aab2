// Stand-in for the download SDK's bundled HTTP server socket (the proxy's accept loop): binds a
// ServerSocket to an address and port and hands each connection to its listener on a thread.
package httpserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CastSession {
    /** Serves one accepted connection. */
    public interface Listener {
        void serve(Socket socket);
    }

    public Listener listener;
    public int boundPort;
    private ServerSocket serverSocket;

    /** Binds to the address and port (0: OS assigned), sets boundPort and starts accepting. */
    public void bind(InetAddress address, int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, address);
        boundPort = serverSocket.getLocalPort();
        final ServerSocket socket = serverSocket;
        Thread acceptThread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    new Thread(() -> listener.serve(client)).start();
                } catch (IOException e) {
                    // closed, or a failed accept: the loop ends when the socket is closed
                }
            }
        }, "CastSession");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public void close() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }
}
