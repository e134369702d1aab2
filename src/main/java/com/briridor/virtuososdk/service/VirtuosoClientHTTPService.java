/*
 * Runs an Android service that opens HTTP proxy listeners for downloaded content and hands clients
 * the local proxy URL through a binder. Each start request calls startServerThread, which launches
 * a PortBinderThread while no local session exists. Under the shared lock, that thread binds a
 * CastSession to the local host address on the saved port or an OS-assigned one, then records the
 * address and port in fields. For one application key it also binds a second session to a
 * non-loopback IPv4 address. getProxyUrl polls those fields until binding finishes, and onDestroy
 * closes whichever sessions were created.
 */
package com.briridor.virtuososdk.service;

import async.DiComponent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import ipc.ClientHttpService;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import httpserver.CastSession;

import media.proxy.ProxyServer;

/**
 * Service for the Virtuoso ClientHTTPService providing access to the Virtuoso
 * HTTP Proxy services. Downloaded content is made available using a
 * HTTP Proxy interface bound to the local host address.
 */
public class VirtuosoClientHTTPService extends Service {
    /**
     * Set in onCreate from the DI context provider, then replaced with the application context
     * when the binder thread runs.
     */
    public Context context;

    /**
     * A non-null localServer also serves as the started flag for startServerThread and run;
     * publicServer stays null unless bindPublicPort gets past address discovery.
     */
    public CastSession localServer = null;
    public CastSession publicServer = null;
    /**
     * Both come from the DI component in onCreate; each is told the address and port its session
     * actually bound.
     */
    public ProxyServer localListener;
    public ProxyServer publicListener;
    /**
     * Zero means not yet bound; getProxyUrl treats any localPort of zero or less as not ready.
     */
    public int localPort = 0;
    public int publicPort = 0;
    /**
     * publicAddress ends up as the first IPv4 address found on an up, non-loopback, non-virtual
     * interface, in enumeration order.
     */
    public InetAddress localAddress = null;
    public InetAddress publicAddress = null;
    /**
     * Serializes run so that two threads started back to back cannot both create a local session;
     * the second sees localServer set and does nothing.
     */
    public final Object lock = new Object();


    /**
     * Does the socket binding on its own thread so service start callbacks return at once; run
     * binds the local session first, and may then call bindPublicPort.
     */
    public class PortBinderThread extends java.lang.Thread {

        /**
         * Errors are logged, not thrown. If no interface yields an IPv4 address, nothing is bound
         * and publicAddress stays null.
         */
        public final void bindPublicPort() {
            Exception e = null;
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface iface = interfaces.nextElement();
                    // filters out loopback, virtual and inactive interfaces
                    if (iface.isUp() && !iface.isLoopback() && !iface.isVirtual()) {
                        Enumeration<InetAddress> addresses = iface.getInetAddresses();
                        while (addresses.hasMoreElements()) {
                            InetAddress addr = addresses.nextElement();
                            // *drops* IPv6 address
                            if (addr instanceof Inet4Address) {
                                publicAddress = addr;
                                // This break only leaves the address loop; the check below stops
                                // the interface scan once an address is found.
                                break;
                            }
                        }
                    }
                    if (publicAddress != null) {
                        break;
                    }
                }
                //we need a public address
                if (publicAddress != null) {
                    publicServer = new CastSession();
                    publicServer.listener = publicListener;
                    try {
                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Trying to bind on public");
                        }
                        //try and bind to the local port plus two
                        try {
                            // Depends on localPort having been set by run beforehand; for example,
                            // a local port of 8080 makes the first public attempt 8082.
                            publicServer.bind(publicAddress, localPort + 2);
                        } catch (IOException iex) {
                            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Connection on public port " + (localPort + 2) + " failed, trying OS assigned");
                            }
                            //try and bind to OS assigned port
                            publicServer = new CastSession();
                            publicServer.listener = publicListener;
                            publicServer.bind(publicAddress, 0);
                        }
                        // boundPort is read after binding, which gives the real port even when 0
                        // was requested.
                        publicPort = publicServer.boundPort;
                        publicListener.setPort(publicPort);
                        publicListener.setAddress(publicAddress);
                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "port " + publicPort + " obtained on "
                                    + publicAddress.getHostAddress());
                        }
                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Ready, Waiting for requests...");
                        }
                    } catch (IOException ex) {
                        e = ex;
                    }
                }
            } catch (Exception ex) {
                // Reached by failures outside the bind block, such as enumerating interfaces;
                // clearing publicAddress drops any address found before the failure.
                publicAddress = null;
                e = ex;
            }
            if (e != null) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Exception starting VirtuosoClientHttpService public interface: " + e.toString());
            }
        }

        @Override
        public void run() {
            Exception e = null;
            synchronized (lock) {
                // Rechecked inside the lock because startServerThread tests localServer without
                // it.
                if (localServer == null) {
                    localServer = new CastSession();

                    context = VirtuosoClientHTTPService.this.getApplicationContext();

                    // The default of 0 means no port was saved; binding to 0 then asks the OS for
                    // a free port straight away.
                    SharedPreferences sp = context.getSharedPreferences("VirtuosoProxy", Context.MODE_PRIVATE);
                    int savedPort = sp.getInt("port", 0);
                    String broadcastKey = CommonUtil.getApplicationKey(context);

                    localServer.listener = localListener;
                    try {
                        try {
                            localAddress = InetAddress.getLocalHost();
                        } catch (UnknownHostException uhex) {
                            try {
                                //try alternative method
                                localAddress = InetAddress.getByAddress(new byte[]{127, 0, 0,
                                        1});
                            } catch (UnknownHostException invalex) {
                                localAddress = null;
                            }
                        }
                        // With no address nothing is bound, localPort stays 0, and getProxyUrl
                        // returns null after its wait.
                        if (localAddress != null) {
                            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Trying to bind");
                            }
                            //try and bind to saved port
                            try {
                                // If the saved port is taken, a new session is bound to an
                                // OS-assigned port instead; an IOException from that retry skips
                                // everything below to the outer catch.
                                localServer.bind(localAddress, savedPort);
                            } catch (IOException iex) {
                                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Connection on port " + savedPort + " failed, trying OS assigned");
                                }
                                //try and bind to OS assigned port
                                localServer = new CastSession();
                                localServer.listener = localListener;
                                localServer.bind(localAddress, 0);
                            }
                            localPort = localServer.boundPort;
                            localListener.setPort(localPort);
                            localListener.setAddress(localAddress);
                            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "port " + localPort + " obtained on "
                                        + localAddress.getHostAddress());
                            }
                            //if the port is different to the one stored we update the preference
                            if (savedPort != localPort) {
                                sp.edit().putInt("port", localPort).apply();
                                //fire event that allows notification of port change (but not if never been set i.e. 0 as this is initial set)
                            }
                            // Broadcasts only when an earlier port existed and changed. For
                            // example, saved 8080 and bound 41234 updates the preference and sends
                            // key + ".PROXY_PORT_UPDATE"; saved 0 and bound 41234 only writes the
                            // preference.
                            if (savedPort != 0 && savedPort != localPort) {
                                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Sending broadcast for changed port");
                                }
                                CommonUtil.BroadcastHelper.sendLocalBroadcast(broadcastKey + ".PROXY_PORT_UPDATE");
                            }
                            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Ready, Waiting for requests...");
                            }

                        }
                    } catch (IOException ex) {
                        e = ex;
                    }
                    // Public binding is still attempted after a local failure, because the key
                    // check sits outside the try.
                    if (e != null) {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Exception starting VirtuosoClientHttpService: " + e.toString());
                    }
                    // the reference app also gets a listener bound to an address that accepts requests
                    // outside of localhost
                    if (broadcastKey.equals("com.briridor.virtuososdk.provider.reference")) {
                        bindPublicPort();
                    }
                }
            }
        }

        }


    /**
     * Stores the service binder for communication with the client application. This will be created
     * and made available from an onBind point in the Android Service lifecycle.
     */
    public final ClientHttpService.ClientHttpServiceStub binder = new ClientHttpService.ClientHttpServiceStub() {
        /**
         * See {@link ClientHttpService#getProxyUrl()} for details on operation.
         */
        @Override
        public String getProxyUrl() throws RemoteException {
            // Polls every 100 ms for at most 50 rounds, about five seconds, on the calling binder
            // thread. An interrupted sleep still counts as a round.
            int waits = 0;
            // localAddress and localPort are set once we have opened the proxy server port
            // this might not happen immediately due to threading so we wait up to 5 seconds
            // for it to occur
            if (localServer == null || localAddress == null || localPort <= 0) {
                while ((localServer == null || localAddress == null || localPort <= 0) && waits < 50) {
                    if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "WAITING FOR SERVICE THREAD TO START");
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        //do nothing
                    }
                    waits++;
                }
            }

            String url = null;
            if (localAddress !=null && localPort > 0) {
                final StringBuilder urlBuilder = new StringBuilder().append("http://").append(localAddress.getHostAddress()).append(":").append(localPort).append("/");
                url = urlBuilder.toString();
            }
            return url;
        }
    };


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.INFO)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "Entering the onCreate method");
        }
        // Set before getDiComponent is called, and only when no context was set earlier.
        if (CommonUtil.applicationContext == null) {
            CommonUtil.applicationContext = getApplicationContext();
        }
        final DiComponent di = CommonUtil.getDiComponent();
        context = di.contextProvider.get();
        // The local and public listeners each come from a separate proxyServer() call.
        localListener = di.proxyServer();
        publicListener = di.proxyServer();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // Start the server
        startServerThread();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        // Start the server
        startServerThread();
        // START_STICKY asks the system to recreate the service after it is killed; the localServer
        // check in startServerThread keeps repeated starts from rebinding.
        return START_STICKY;
    }

    public final void startServerThread() {
        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "onStart(): Entering the onStart method");
        }

        // A second call can pass this check before the first thread assigns localServer; the lock
        // and recheck in run absorb that case.
        if(localServer == null) {

            try {
                // Launch a thread if not already started.
                Thread thread = new PortBinderThread();
                thread.start();
            } catch (IllegalThreadStateException e) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Exception starting http service start thread");
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRebind(Intent intent) {
        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "onRebind");
        }
        super.onRebind(intent);
    }


    /**
     * {@inheritDoc}
     */
     @Override
    public void onDestroy() {
        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Entering the onDestroy method");
        }

        // Close failures are swallowed so shutdown continues to the public session and
        // super.onDestroy; the fields are not reset.
        if (localServer != null) {
            try {
                localServer.close();
            } catch (IOException ex) {
            }
        }
        if (publicServer != null) {
            try {
                publicServer.close();
            } catch (IOException ex) {
            }
        }
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return binder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLowMemory() {
        // Logged at WARNING without a shouldLog check, unlike the debug messages.
        CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Service: OnLowMemory()");
        super.onLowMemory();
    }

}
