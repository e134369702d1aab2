package settings;

/** How the player behaves around buffering: resumeOnReady resumes playback once buffering ends. */
public final class PlaybackSettings {
    public boolean resumeOnReady;
}
