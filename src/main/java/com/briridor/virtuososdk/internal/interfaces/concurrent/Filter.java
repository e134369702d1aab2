package com.briridor.virtuososdk.internal.interfaces.concurrent;

/**
 * Maps a queued element to its replacement, or to null to keep it (OrderedBlockingDeque.replace).
 */
public interface Filter {
    Object apply(Object toFilter);
}
