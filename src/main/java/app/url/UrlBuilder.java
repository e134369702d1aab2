/*
 * Contract for building a URL from a base plus a width and height, and for encoding a URL.
 */
package app.url;

public interface UrlBuilder {
    String buildUrl(String baseUrl, int width, int height);
    String encodeUrl(String url);
}
