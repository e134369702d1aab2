/*
 * Maps a style string to a TypefaceSpan that uses that string as its family. A null style gives
 * null instead of a span.
 */
package subtitles2;

import android.text.style.MetricAffectingSpan;
import android.text.style.TypefaceSpan;

public class DefaultSpanFactory implements SpanFactory {
    @Override
    public MetricAffectingSpan createSpan(String style) {
        if (style == null) {
            return null;
        }
        return new TypefaceSpan(style);
    }
}
