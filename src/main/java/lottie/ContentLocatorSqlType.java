package lottie;

/**
 * An image asset of a composition (LottieComposition.images, by id); BitmapProvider returns its
 * bitmap. No caller reads a member of it.
 */
public final class ContentLocatorSqlType {
}
