package app.util;

/**
 * Episode numbering helpers.
 */
public final class EpisodeUtils {
    private EpisodeUtils() {
    }

    /**
     * A series whose item carries neither an episode nor a season number is a box set: its
     * episodes are not placed in a season order.
     */
    public static boolean isBoxSet(Long episodeNumber, Long seasonNumber) {
        return episodeNumber == null && seasonNumber == null;
    }
}
