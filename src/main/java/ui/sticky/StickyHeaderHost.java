package ui.sticky;

/**
 * Marker interface for sticky header layout information.
 */
public interface StickyHeaderHost {
}
