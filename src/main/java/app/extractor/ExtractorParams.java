/*
 * Empty marker type passed to Extractor.init; it declares no members.
 */
package app.extractor;

public interface ExtractorParams {
}
