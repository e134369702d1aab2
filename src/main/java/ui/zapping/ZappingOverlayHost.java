package ui.zapping;

/**
 * Marker interface for the zapping details overlay.
 */
public interface ZappingOverlayHost {
}
