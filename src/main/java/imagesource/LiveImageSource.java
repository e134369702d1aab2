package imagesource;

/**
 * What a live image load was started for (LiveImageView.ImageTag: the url and its image view);
 * the bitmap callback hands it back with the loaded bitmap.
 */
public interface LiveImageSource {
}
