/*
 * Runs an SSDP search over a multicast socket held by an SsdpClient: load sends the configured
 * request in timed rounds on the calling thread, while a background ReceiveLoop reads datagrams
 * and routes them to the ResponseHandler by their first line. Both threads share channel and the
 * volatile running flag. close leaves the group, closes the socket and clears running, which stops
 * further sends and makes the blocked receive fail. The handler also forwards string callbacks to
 * a listener that setListener installs and open clears.
 */
package ssdp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.util.Scanner;

import app.navigation.Connection;
import app.navigation.StringCallback;
import app.kotlin.internal.j;
import ssdp2.SearchRequest;
import ssdp2.SsdpClient;

public final class SsdpSearcher implements Connection {
    public static final String TAG = "b";
    public final SearchParams2 searchParams;
    public final ResponseHandler responseHandler;
    public final Heartbeat heartbeat;
    public final ReceiveLoop receiveLoop;

    /**
     * Read by both threads; set true before the receive thread starts and cleared only by close.
     */
    public volatile boolean running;
    /**
     * Replaced when the receive loop restarts; readers copy it to a local so one pass uses a
     * single client.
     */
    public SsdpClient channel;

    public SsdpSearcher(SearchParams2 searchParams,
                        ResponseHandler responseHandler,
                        Heartbeat heartbeat) {
        try {
            j.C(searchParams, "searchParams");
            j.C(responseHandler, "responseHandler");

            this.searchParams = searchParams;
            this.responseHandler = responseHandler;
            this.heartbeat = heartbeat;

            this.receiveLoop = new ReceiveLoop();

            // Both fields are set before the thread starts, so its first loop check sees a live
            // client.
            this.running = true;
            this.channel = new SsdpClient();

            (new Thread(receiveLoop)).start();
        } catch (Throwable thrown) {
            // Rethrows any failure, including checked exceptions from creating the client, without
            // the constructor declaring them.
            throw sneakyThrow(thrown);
        }
    }
    public final class ReceiveLoop implements Runnable{

        @Override
        public void run() {
            while (running){
                try {
                    SsdpClient client = channel;
                    if(client != null){

                        // prep for new packet
                        byte[] buf = new byte[1024];
                        // A datagram longer than the 1024-byte buffer is truncated by receive.
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);

                        // block until response received
                        try {
                            client.socket.receive(packet);
                        } catch (IllegalArgumentException e){

                        }

                        // now consume the packet

                        // analyse the first line for the http protocol version
                        String r = new String(packet.getData());
                        // A first line of exactly this status line goes to onNotify; the text is
                        // the whole buffer, but only what precedes the first line break is
                        // compared.
                        String search = "HTTP/1.1 200 OK";


                        Scanner sc = new Scanner(r);

                        String nextLine = sc.nextLine();

                        if(search.equals(nextLine)){
                            responseHandler.onNotify(packet);
                        }

                        // analyse the first line for the http protocol version
                        String srv = new String(packet.getData());
                        // A NOTIFY request line goes to onSearchResponse; a packet can match at
                        // most one of the two checks.
                        String seachr = "NOTIFY * HTTP/1.1";

                        Scanner sx = new Scanner(srv);
                        String next = sx.nextLine();

                        if(seachr.equals(next)){
                            responseHandler.onSearchResponse(packet);
                        }

                    }
                } catch (IOException e) {
                    e.getMessage();
                    // Any IOException, such as the one receive throws once close shuts the socket,
                    // ends the loop.
                    break;
                }
            }

            // Restarts on a fresh client and a new thread, reusing this same ReceiveLoop, only if
            // the loop ended while still running and the params are repeatable.
            if(running && searchParams.repeatable){
                try {
                    channel = new SsdpClient();
                    (new Thread(receiveLoop)).start();
                } catch (IOException e) {
                    String tag = TAG;
                }
            }
        }
    }

    @Override
    public void open() {
        // Drops the listener, so forwarded callbacks are ignored until setListener installs a new
        // one.
        responseHandler.listener = null;
    }

    @Override
    public void load() throws IOException {
        String statement = searchParams.searchStatement;

        // prepare search request from the given search statement
        SearchRequest searchRequest = new SearchRequest(statement);

        try {
            // Rounds run in list order on the calling thread; an interruption or send failure in
            // one round skips all later rounds.
            for (RequestConfig repConf : searchParams.requestConfigs){
                int repetitions = repConf.count;
                long millis = repConf.delay;
                sendRepeatedly(searchRequest,repetitions,millis);
            }
        } catch (InterruptedException e) {
            // stop searching
        } catch (IOException e) {
            e.getMessage();
        }
    }

    public void setListener(StringCallback listener) {
        j.C(listener, "listener");
        responseHandler.listener = listener;
    }


    @Override
    public void close () {
        SsdpClient client = channel;
        if (client != null) {
            MulticastSocket socket = client.socket;
            if (socket != null) {
                try {
                    socket.leaveGroup(client.address, client.networkInterface);
                } catch (IOException e) {
                    // ignore
                }
                client.socket.close();
            }
        }
        running = false;
        // Sets the calling thread's interrupt flag, so a later sleep in sendRepeatedly on that
        // thread throws InterruptedException at once.
        Thread.currentThread().interrupt();
    }

    public final void sendRepeatedly(SearchRequest searchRequest, int repetitions, long millis) throws IOException, InterruptedException {
        // Runs from 0 to repetitions inclusive and sleeps after every send, so count 2 with delay
        // 500 sends three times over about 1500 ms.
        for(int i = 0; i <= repetitions; i++) {
            SsdpClient current = channel;
            if((current != null && current.socket.isClosed()) || !running) break;

            SsdpClient sender = channel;
            if (sender != null) {
                String message = searchRequest.toString();
                DatagramPacket packet = new DatagramPacket(message.getBytes(), message.length(), sender.address);
                sender.socket.send(packet);
            }
            // Stamped on every pass, even when no client is set.
            if (heartbeat != null) heartbeat.setLastSeen(System.currentTimeMillis());

            // this may cause an InterruptedException which will cause this method
            // not to throw an IOException but the method calling this one to stop
            Thread.sleep(millis);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Subclasses handle received packets; the StringCallback methods forward to the current
     * listener under lock and do nothing when none is set.
     */
    public abstract static class ResponseHandler implements StringCallback {
        public StringCallback listener = null;
        public final Object lock = new Object();

        public abstract void onSearchResponse(DatagramPacket packet);
        public abstract void onNotify(DatagramPacket packet);


        @Override
        public void onMessage(String ip) {
            j.C(ip, "ip");
            synchronized (lock){
                StringCallback current = listener;
                if (current != null)  current.onMessage(ip);
            }
        }

        @Override
        public void onResult(String ip, String id) {
            j.C(ip, "ip");
            j.C(id, "id");
            synchronized (lock){
                StringCallback current = listener;
                if (current != null)  current.onResult(ip, id);
            }
        }
    }
}
