/*
 * Mutable holder for a single long position, passed to Extractor.read.
 */
package app.extractor;

public final class PositionHolder {
    public long position;
}
