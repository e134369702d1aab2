/*
 * Thread factory that gives every thread it creates the fixed name
 * "heartbeat-information-executor".
 */
package heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
    public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        int marker = HeartBeatController.STATIC_MARKER;
        return new Thread(r, "heartbeat-information-executor");
    }
}
