/*
 * Declares an empty class: no fields, methods or explicit constructor.
 */
package permanent.images;

public class PlaceholderHolder {
}
