package app.ebml;

/**
 * The parser type EbmlReader implements; its callers use no member of it.
 */
public interface EbmlParser {
}
