package app.cookie;

import java.util.Locale;

/**
 * A {@link Runnable} that executes on a thread that has the same name as the runnable.
 */
public abstract class NamedRunnable implements Runnable {
    /**
     * The thread name to use while executing the task.
     */
    public final String threadName;

    /**
     * Constructor
     * @param format the thread name format control string
     * @param rest   the thread name format fill
     */
    public NamedRunnable(String format, Object... rest) {
        // Locale.US keeps formatted numbers in the name the same whatever the device locale. The
        // name is fixed once, at construction.
        this.threadName = String.format(Locale.US , format, rest);
    }

    /**
     * Executes the task after setting the thread name appropriately.
     */
    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            // Restores the previous name even when execute throws, so a reused thread does not
            // keep this task's name.
            Thread.currentThread().setName(oldName);
        }
    }

    /**
     * Implemented in the subclass to define the runnable behavior.
     */
    public abstract void execute();
}
