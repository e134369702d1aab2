/*
 * Marker interface with no methods; NONE is a shared anonymous instance.
 */
package app.extractor;

public interface Sentinel {
    static Sentinel NONE = new Sentinel(){};
}
