/*
 * Tells a cache that an image url was added or removed.
 */
package app.imagecache;

public interface CacheCallback {
    void add(String url);
    void remove(String url);
}
