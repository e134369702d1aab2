package vnc;

import app.kotlin.internal.Intrinsics;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;

/**
 * Sends key codes to a VNC server over one socket per connection. The connection runs on
 * backgroundExecutor and takes its codes from messageQueue.
 */
public final class VncClient {
    public final String ipAddress;
    public final int port;
    public final Executor backgroundExecutor;
    public final SocketFactory2 socketFactory;
    public final ArrayBlockingQueue<Integer> messageQueue;
    public volatile ConnectionState state;
    public final HandshakerFactory handshakerFactory;
    public final class ConnectTask implements Runnable {
        @Override
        public final void run() {
            Socket socket = null;
            try {
                Objects.requireNonNull(VncClient.this.socketFactory);
                socket = new Socket(VncClient.this.ipAddress, VncClient.this.port);
                // This is set once the socket opens and before the handshake, so terminate() can
                // act while the handshake is still running.
                VncClient.this.state = ConnectionState.STATE_CONNECTED;
                OutputStream out = socket.getOutputStream();
                InputStream in = socket.getInputStream();
                try {
                    // The queue is cleared before the handshake, so a stop code queued by
                    // terminate() during the handshake is still seen.
                    VncClient.this.messageQueue.clear();
                    Objects.requireNonNull(VncClient.this.handshakerFactory);
                    ProtocolHandshaker handshaker = new ProtocolHandshaker(in, out);
                    handshaker.performHandshake();
                    while (true) {
                        // Blocks until a code arrives. An interrupt leaves through the catch below
                        // and sets STATE_FAILURE.
                        Integer message = VncClient.this.messageQueue.take();
                        if (message != null && message.intValue() == VncKeys.TERMINATION.getCode()) {
                            break;
                        }
                        long key = message.intValue();
                        // two key event messages for the key: pressed, then released
                        Long[] events = new Long[]{0x401000000000000L | key, key | 0x400000000000000L};
                        for (Long event : events) {
                            // Each event goes out as 8 big-endian bytes, which is ByteBuffer's
                            // default order.
                            byte[] bytes = ByteBuffer.allocate(8).putLong(event).array();
                            out.write(bytes);
                        }
                        // Flushing once per key sends both events together.
                        out.flush();
                    }
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                }
            } catch (Exception e) {
                e.getMessage();
                // Any error ends here, including a failed handshake. The finally block keeps this
                // state.
                VncClient.this.state = ConnectionState.STATE_FAILURE;
            } finally {
                // Drops codes left for this connection so that a later connect does not send them.
                VncClient.this.messageQueue.clear();
                if (VncClient.this.state != ConnectionState.STATE_FAILURE) {
                    VncClient.this.state = ConnectionState.STATE_DISCONNECTED;
                }
                this.closeSocket(socket);
            }
        }

        public final void closeSocket(Socket socket) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.getMessage();
            }
        }

        public final void closeQuietly(Closeable closeable) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                e.getMessage();
            }

        }
    }
    /**
     * Acts only while connected, so a call during STATE_CONNECTING is ignored. Clearing first
     * frees room in the 20-slot queue and makes the stop code the next one taken.
     */
    public final synchronized void terminate() {
        try {
            if (this.state == ConnectionState.STATE_CONNECTED) {
                this.messageQueue.clear();
                this.messageQueue.put(VncKeys.TERMINATION.getCode());
            }
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Starts a task only from DISCONNECTED or FAILURE, so repeated calls while connecting or
     * connected are ignored.
     */
    public final synchronized void connect() {
        if (this.state == ConnectionState.STATE_DISCONNECTED || this.state == ConnectionState.STATE_FAILURE) {
            this.state = ConnectionState.STATE_CONNECTING;
            this.backgroundExecutor.execute(new ConnectTask());
        }

    }

    // bits of defaultsMask: 2 = default port, 8 = default socket factory, 16 = default handshaker factory
    public VncClient(String ipAddress, int port, Executor backgroundExecutor, SocketFactory2 socketFactory, HandshakerFactory handshakerFactory_, int defaultsMask) {
        super();
        // Defaults replace the arguments before the null checks, so a null argument is accepted
        // when its bit is set. Example: mask 26 (2|8|16) ignores the port, socketFactory and
        // handshakerFactory_ arguments.
        if ((defaultsMask & 2) != 0) {
            port = 5900;
        }
        if ((defaultsMask & 8) != 0) {
            socketFactory = new SocketFactory2();
        }
        if ((defaultsMask & 16) != 0) {
            handshakerFactory_ = new HandshakerFactory();
        }
        String ipAddress2 = ipAddress;
        Executor backgroundExecutor2 = backgroundExecutor;
        SocketFactory2 socketFactory2 = socketFactory;
        HandshakerFactory handshakerFactory = handshakerFactory_;
        Intrinsics.checkNotNullParameter(ipAddress2, "ipAddress");
        Intrinsics.checkNotNullParameter(backgroundExecutor2, "backgroundExecutor");
        Intrinsics.checkNotNullParameter(socketFactory2, "socketFactory");
        Intrinsics.checkNotNullParameter(handshakerFactory, "remoteFramebufferProtocolHandshakerFactory");
        this.ipAddress = ipAddress;
        this.port = port;
        this.backgroundExecutor = backgroundExecutor;
        this.socketFactory = socketFactory2;
        this.handshakerFactory = handshakerFactory;
        // Holds at most 20 pending codes. terminate() clears it before its own put.
        this.messageQueue = new ArrayBlockingQueue(20);
        this.state = ConnectionState.STATE_DISCONNECTED;
    }

    /**
     * Throws the checked exception unchanged. The return type lets callers write throw
     * sneakyThrow(e). It never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
