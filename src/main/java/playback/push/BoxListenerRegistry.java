package playback.push;

/**
 * The box listener sets (BoxListeners) under the name the Koin definitions, the DVR box manager and
 * the companion's playback controller give them.
 */
public final class BoxListenerRegistry extends BoxListeners {
}
