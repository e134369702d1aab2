package app.ebml;

/**
 * Receives the elements EbmlReader reads; its callers use no member of it.
 */
public interface EbmlListener {
}
