package app.playback9;

/**
 * Something that holds the analytics service the app logs its events to.
 */
public interface AnalyticsSource {
}
