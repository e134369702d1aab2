/*
 * Queues key codes and sends them to a remote controller using two locks. queueLock guards taking
 * keys out of keyQueue, and controllerLock guards the controller along with its connect and toggle
 * calls. Each constructor and each sendKey starts a RemoteControllerKeyFlushTask thread.
 * toggleQueuedKeys empties the queue and then toggles every taken key while the controller is
 * held. connect reuses a controller in state 1, which it logs as connected, or creates a new one
 * and retries.
 */
package com.ralrevex.orionandroid.boxes;

import by.eltafen.android.xcore.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obvatec.RemoteController;
import org.obvatec.jni.JNIReference;

public class RemoteControllerWrapper {
    RemoteController controller;
    private String address;
    /**
     * The list is synchronized, and its adds and drains also hold queueLock so that no key is
     * added between the copy and the clear.
     */
    final List<Integer> keyQueue = Collections.synchronizedList(new ArrayList<Integer>());
    final Object controllerLock = new Object();
    final Object queueLock = new Object();

    // Takes all queued keys and sends them to the connected controller.
    static void toggleQueuedKeys(RemoteControllerWrapper wrapper) {
        List<Integer> keys;
        synchronized (wrapper.queueLock) {
            // Copying and clearing under one lock means keys that arrive later wait for the next
            // flush. Keys taken while the controller is null are dropped.
            keys = new ArrayList<>(wrapper.keyQueue);
            wrapper.keyQueue.clear();
        }
        synchronized (wrapper.controllerLock) {
            if (wrapper.controller != null) {
                for (Integer key : keys) {
                    wrapper.controller.toggleKey(key);
                    Log.xd(wrapper, "toggleKey key " + key);
                }
            }
        }
    }

    /**
     * Leaves address null and starts a flush for the single key that was queued.
     */
    RemoteControllerWrapper(int keyCode) {
        keyQueue.add(keyCode);
        flushKeys();
    }
    /**
     * Stores the address that connect uses, and starts a flush even though the queue is empty.
     */
    RemoteControllerWrapper(String aAddress) {
        address = aAddress;
        flushKeys();
    }
    /**
     * Runs RemoteControllerDisconnectTask on a new thread, so this method returns before the
     * disconnect happens.
     */
    public void disconnect() {
        new Thread(new RemoteControllerDisconnectTask(this)).start();
    }
    public void sendKey(int keyCode) {
        synchronized (queueLock) {
            keyQueue.add(keyCode);
            Log.xd(this, "add key to queue " + keyCode);
            Log.xd(this, "queue " + keyQueue);
            flushKeys();
        }
    }

    final boolean connect() {
        synchronized (controllerLock) {
            try {
                // A controller that is already in state 1 is reused without reconnecting.
                if (controller != null && controller.getState() == 1) {
                    return true;
                }
                controller = new RemoteController(address);
                controller.connect();
                int retryCount = 0;
                // Allows up to three retries after the first connect, each after a wait of up to
                // 500 ms, so the worst case is about 1.5 s of waiting. wait releases
                // controllerLock, so controller is checked again in case it was cleared in the
                // meantime. An interrupt is only logged, and the loop continues.
                while (controller != null && controller.getState() != 1 && retryCount < 3) {
                    try {
                        controllerLock.wait(500);
                    } catch (InterruptedException e) {
                        Log.xe(this, "sleep before retrying exception", e);
                    }
                    if (controller != null) {
                        controller.connect();
                        retryCount++;
                    }
                }
                // A controller that became null during the waits counts as a failed connection.
                if (controller == null) {
                    Log.xd(this, "controller was destroyed");
                    return false;
                }
                if (controller.getState() == 1) {
                    Log.xd(this, "connected");
                    return true;
                } else {
                    Log.xd(this, "state is not connected " + controller.getState());
                    return false;
                }
            } catch (JNIReference.JNIReferenceException e) {
                // A JNI reference failure starts an asynchronous disconnect and makes connect
                // return false.
                disconnect();
                Log.xe(this, "jni exception", e);
                return false;
            }
        }
    }

    private void flushKeys() {
        new Thread(new RemoteControllerKeyFlushTask(this)).start();
    }
}
