// ExoPlayer's ExtractorInput (com.google.android.exoplayer2.extractor.ExtractorInput) under the name the app's
// EBML reader and varint decoder use: readFully(target, offset, length, allowEndOfInput) and the other reads.
package extractor;

public interface StreamInput extends com.google.android.exoplayer2.extractor.ExtractorInput {
}
