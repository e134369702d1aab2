package app.titlecard;

/**
 * Holds what the title card about to open should know about where it was opened from: the channel
 * title of the Watch TV tile that opened it.
 */
public final class TitleCardSession {
    public static final TitleCardSession INSTANCE = new TitleCardSession();

    public String channelTitle;

    private TitleCardSession() {
    }
}
