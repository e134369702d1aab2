/*
 * Contract for turning an image id, an intent and optional display parameters into an image
 * service URL string.
 */
package imageurl;

public interface ImageUrlBuilder {
    String buildUrl(String id, String intent, String type, String format, Integer width, Integer height, Integer blur, String channel);
}
