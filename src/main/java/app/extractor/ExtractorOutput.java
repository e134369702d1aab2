/*
 * Receives an extractor's output: a seek map, per-track formats, sample bytes read from an
 * ExtractorInput, and each sample's time, flags, size, offset and encryption data.
 */
package app.extractor;

import app.mediainfo.SeekData;
import app.mediautil.SampleBuffer;

import java.io.IOException;

public interface ExtractorOutput {
    void setSeekMap(SeekData seekMap);

    void setFormat(SampleBuffer format, int trackId);

    int sampleData(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException, InterruptedException;

    void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionData);
}
