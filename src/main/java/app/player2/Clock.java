package app.player2;

/** The time source of the playback clock (ExoPlayer's Clock): milliseconds since boot. */
public interface Clock {
    long elapsedRealtime();
}
