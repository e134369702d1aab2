/*
 * Keeps one remote-controller connection to a box at a given IP and sends key presses without
 * blocking the caller. Keys go into a synchronized queue. sendQueuedKeys drains the whole queue in
 * one pass, so keys added before a drain all go out together, in order. connectLock guards
 * creating and reconnecting the controller, and keyLock serializes draining; a drain takes keyLock
 * before connectLock. The static methods give code outside the class access to the private
 * controller, locks and queue.
 */
package com.ralrevex.orionandroid.remote;

import by.eltafen.android.xcore.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obvatec.RemoteController;
import org.obvatec.jni.JNIReference;

import unnamed.ConnectRunnable;
import unnamed.DisconnectRunnable;
import unnamed.InitialKeyRunnable;
import unnamed.SendKeyRunnable;

public class RemoteControllerWrapper {

    /**
     * Retries after the first connect call. With 500 ms between tries, a connection that never
     * comes up costs about 1.5 s of sleeping.
     */
    private static int maxConnectAttempts = 3;

    private RemoteController controller;
    private volatile Object connectLock = new Object();
    private volatile Object keyLock = new Object();
    /**
     * Synchronized so sendKey can add from any thread. A copy-then-clear still needs the list's
     * own monitor, as in sendQueuedKeys.
     */
    private List<Integer> keyQueue = Collections.synchronizedList(new ArrayList<Integer>());
    private String ip;

    /**
     * Queues the first key before starting the thread, so the key is already waiting when that
     * thread runs.
     */
    RemoteControllerWrapper(String ip, int key) {
        this.ip = ip;
        this.keyQueue.add(key);
        new Thread(new InitialKeyRunnable(this)).start();
    }

    /**
     * Returns at once; connecting happens on the started thread.
     */
    public RemoteControllerWrapper(String ip) {
        this.ip = ip;
        new Thread(new ConnectRunnable(this)).start();
    }

    /**
     * Keeps the current controller if it already reports state 1. Otherwise it builds a new
     * RemoteController and calls connect up to 1 + maxConnectAttempts times. It returns true only
     * once state 1 is reached. connectLock is held throughout, so a drain waits while a connection
     * attempt is in progress.
     */
    private boolean connect() {
        synchronized (connectLock) {
            try {
                // state 1 means connected
                if (controller == null || controller.getState() != 1) {
                    controller = new RemoteController(ip);
                    controller.connect();
                    int i = 0;
                    while (controller.getState() != 1 && i < maxConnectAttempts) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                        controller.connect();
                        i++;
                    }
                    if (controller.getState() == 1) {
                        Log.xd(this, "connected");
                    } else {
                        Log.xd(this, "state is not connected " + controller.getState());
                        // The unconnected controller stays in the field, so the next call sees a
                        // state other than 1 and builds a fresh one.
                        return false;
                    }
                }
                return true;
            } catch (JNIReference.JNIReferenceException e) {
                // disconnect only starts a thread, so calling it here returns at once even though
                // connectLock is held; the thread cannot get connectLock until this method exits.
                disconnect();
                Log.xe(this, "jni exception", e);
                return false;
            }
        }
    }

    public void disconnect() {
        Thread dThread = new Thread(new DisconnectRunnable(this));
        dThread.start();
    }

    /**
     * Returns at once. Every call starts its own thread, even when keys from earlier calls are
     * still queued.
     */
    public void sendKey(int key) {
        keyQueue.add(key);
        Log.xd(this, "add key to queue " + key);
        Log.xd(this, "queue " + keyQueue);
        Thread sThread = new Thread(new SendKeyRunnable(this));
        sThread.start();
    }

    public static boolean tryConnect(RemoteControllerWrapper wrapper) {
        return wrapper.connect();
    }

    // Sends every queued key over the current controller and empties the queue.
    public static void sendQueuedKeys(RemoteControllerWrapper wrapper) {
        // Lock order is keyLock, then connectLock. Code that takes both must use the same order or
        // it can deadlock with this method.
        synchronized (wrapper.keyLock) {
            synchronized (wrapper.connectLock) {
                // With no controller, the queued keys stay in the queue for a later drain.
                if (wrapper.controller != null) {
                    List<Integer> keys;
                    synchronized (wrapper.keyQueue) {
                        // Copy and clear under the list's monitor, so a key added at the same time
                        // either lands in this batch or stays for the next one; it is never lost
                        // or sent twice.
                        keys = new ArrayList<Integer>(wrapper.keyQueue);
                        wrapper.keyQueue.clear();
                    }
                    for (Integer key : keys) {
                        wrapper.controller.toggleKey(key);
                        Log.xd(wrapper, "toggleKey key " + key);
                    }
                }
            }
        }
    }

    public static Object getConnectLock(RemoteControllerWrapper wrapper) {
        return wrapper.connectLock;
    }

    public static RemoteController getController(RemoteControllerWrapper wrapper) {
        return wrapper.controller;
    }

    /**
     * Clears the controller so the next connect() builds a new one. It always returns null.
     */
    public static RemoteController resetController(RemoteControllerWrapper wrapper) {
        wrapper.controller = null;
        return null;
    }

    public static Object getKeyLock(RemoteControllerWrapper wrapper) {
        return wrapper.keyLock;
    }

    public static List<Integer> getKeyQueue(RemoteControllerWrapper wrapper) {
        return wrapper.keyQueue;
    }
}
