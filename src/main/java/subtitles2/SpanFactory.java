/*
 * Produces a MetricAffectingSpan for a family name; SubtitleDecoderFactory passes one to its TTML
 * decoders.
 */
package subtitles2;

import android.text.style.MetricAffectingSpan;

public interface SpanFactory {
    MetricAffectingSpan createSpan(String family);
}
