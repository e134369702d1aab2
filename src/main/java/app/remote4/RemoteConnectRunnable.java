/*
 * Connects a VncClient and then moves queued key codes into it. Holding the ConnectionHolder's
 * lock for the whole run stops two runs from connecting or draining the queue at the same time.
 */
package app.remote4;

import kotlin.jvm.internal.Intrinsics;

import vnc.ConnectionState;
import vnc.VncClient;

public final class RemoteConnectRunnable implements Runnable {
    public final VncClient remoteControl;

    public final ConnectionHolder owner;

    public RemoteConnectRunnable(VncClient vncClient, ConnectionHolder connectionHolder) {
        this.remoteControl = vncClient;
        this.owner = connectionHolder;
    }

    @Override
    public final void run() {
        VncClient hznRemoteControl = remoteControl;
        ConnectionHolder connectionHolder = owner;
        Intrinsics.checkNotNullParameter(hznRemoteControl, "$hznRemoteControl");
        Intrinsics.checkNotNullParameter(connectionHolder, "this$0");
        synchronized (connectionHolder) {
            int i = 0;
            ConnectionState connectionState;
            ConnectionState connectionState2;
            // The state is read before each attempt, so there are at most three connect calls, and
            // a client that is already connected gets none. If the third attempt succeeds, the
            // next read sees it and the queue is still flushed. Exceptions from connect or the 500
            // ms pause are swallowed and still count as an attempt.
            while (true) {
                connectionState = hznRemoteControl.state;
                connectionState2 = ConnectionState.STATE_CONNECTED;
                if (connectionState == connectionState2 || i >= 3) {
                    break;
                }
                try {
                    hznRemoteControl.connect();
                    Thread.sleep(500);
                } catch (Exception unused) {
                }
                i++;
            }
            // When every attempt fails, pendingCommands is left untouched for a later run.
            if (connectionState == connectionState2) {
                while (true) {
                    Integer poll = connectionHolder.pendingCommands.poll();
                    if (poll == null) {
                        break;
                    }
                    try {
                        hznRemoteControl.messageQueue.put(Integer.valueOf(poll.intValue()));
                    } catch (InterruptedException e) {
                        // An interrupted flush ends the run; the interrupt stays set for the executor.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }
}
