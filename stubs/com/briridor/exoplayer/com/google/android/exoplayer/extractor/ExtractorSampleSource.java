// Stands in for ExoPlayer 1.x's ExtractorSampleSource (bundled by the SDK under a renamed package; not served):
// the default extractor classes and the "no extractor could read the stream" error, the two members KeyFetcher uses.
package com.briridor.exoplayer.com.google.android.exoplayer.extractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ExtractorSampleSource {

    /** The default extractor classes: those of ExoPlayer 1.x's list that are on the class path, in its order. */
    public static final List<Class<?>> V = new ArrayList<>();

    static {
        String base = "com.briridor.exoplayer.com.google.android.exoplayer.extractor.";
        String[] names = {"webm.WebmExtractor", "mp4.FragmentedMp4Extractor", "mp4.Mp4Extractor", "mp3.Mp3Extractor",
                "ts.AdtsExtractor", "ts.TsExtractor", "flv.FlvExtractor", "ogg.OggExtractor", "ts.PsExtractor",
                "wav.WavExtractor"};
        for (String name : names) {
            try {
                V.add(Class.forName(base + name));
            } catch (ClassNotFoundException e) {
                // not bundled
            }
        }
    }

    private ExtractorSampleSource() {
    }

    /** Thrown when none of the extractors could read the stream. */
    public static final class UnrecognizedInputFormatException extends IOException {
        public UnrecognizedInputFormatException(Object[] extractors) {
            super("None of the available extractors (" + names(extractors) + ") could read the stream.");
        }

        private static String names(Object[] extractors) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < extractors.length; i++) {
                if (i > 0) sb.append(", ");
                sb.append(extractors[i].getClass().getSimpleName());
            }
            return sb.toString();
        }
    }
}
