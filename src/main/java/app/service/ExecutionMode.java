package app.service;

/**
 * How TaskLauncher runs a request on the calling thread: with synchronous set, one at a time under lock.
 */
public final class ExecutionMode {
    public static volatile boolean synchronous;
    public static final Object lock = new Object();
}
