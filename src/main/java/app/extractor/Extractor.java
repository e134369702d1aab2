/*
 * Extractor contract: init with params, sniff an input to check it, then read it given a
 * PositionHolder.
 */
package app.extractor;

import java.io.IOException;

public interface Extractor {
    void init(ExtractorParams extractorParams);

    boolean sniff(ExtractorInput extractorInput) throws IOException, InterruptedException;

    int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException, InterruptedException;
}
