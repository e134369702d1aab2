package playback;

/**
 * Supplies the current playback offset, in milliseconds, of the item being played.
 */
public interface OffsetProvider {
    long getOffset();
}
