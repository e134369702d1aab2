package media;

/**
 * The format of a media track; a metadata entry that wraps another stream names it.
 */
public final class TrackFormat {
}
