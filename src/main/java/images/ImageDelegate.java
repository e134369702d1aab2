package images;

/**
 * Supplies an animation's images in place of its image folder.
 */
public interface ImageDelegate {
}
