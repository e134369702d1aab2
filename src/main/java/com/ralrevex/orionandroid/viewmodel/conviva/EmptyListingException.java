package com.ralrevex.orionandroid.viewmodel.conviva;

/**
 * Thrown when a station has no current listing to build the analytics model from. It is
 * unchecked, so callers of a task's execute can catch it (ExternalAppPlaybackTask tolerates it).
 */
public class EmptyListingException extends RuntimeException {
    public EmptyListingException() {
        super();
    }
}
