package app.extractor;

/**
 * The input an Extractor sniffs and reads; DefaultExtractorInput is the one implementation.
 */
public interface ExtractorInput {
}
