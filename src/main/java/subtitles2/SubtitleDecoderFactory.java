/*
 * Decides decoders for subtitle formats. The support check defers to h.V. For the TTML MIME type,
 * V builds p8.a or p8.b_2 from a span factory and a cue customizer, either m or p8.g. All three
 * suppliers are invoked on each V call, so changed settings affect only decoders created later;
 * other formats get h.V's decoder.
 */
package subtitles2;

import i8.g;
import i8.h;

import app.playback6.t0_2;

import app.subtitle.f;
import app.subtitle.m;

import app.kotlin.internal.j;
import kotlin.jvm.functions.Function0;

public final class SubtitleDecoderFactory implements h {
    public final Function0<Boolean> livePosSubtitleChecker;
    public final Function0<SpanFactory> fontTypefaceProviderFactory;
    public final Function0<Boolean> overrideSubtitleStyle;

    public SubtitleDecoderFactory(Function0<Boolean> livePosSubtitleChecker, Function0<? extends SpanFactory> fontTypefaceProviderFactory, Function0<Boolean> overrideSubtitleStyle) {
        j.C(livePosSubtitleChecker, "livePosSubtitleChecker");
        j.C(fontTypefaceProviderFactory, "fontTypefaceProviderFactory");
        j.C(overrideSubtitleStyle, "overrideSubtitleStyle");
        this.livePosSubtitleChecker = livePosSubtitleChecker;
        // The cast narrows the wildcard type; the supplier is only read from, never given values.
        this.fontTypefaceProviderFactory = (Function0<SpanFactory>) fontTypefaceProviderFactory;
        this.overrideSubtitleStyle = overrideSubtitleStyle;
    }

    @Override
    public boolean I(t0_2 format) {
        j.C(format, "format");
        // TTML reaches V's custom branch only for formats that h.V.I already accepts.
        return h.V.I(format);
    }

    @Override
    public g V(t0_2 format) {
        j.C(format, "format");
        // TTML gets the app's own decoder; every other format goes to the default factory
        if (j.V(format.i, "application/ttml+xml")) {
            // Which customizer is used is decided per call by overrideSubtitleStyle.
            f cueCustomizer = this.overrideSubtitleStyle.invoke().booleanValue() ? new m() : new p8.g();
            SpanFactory spanFactory = this.fontTypefaceProviderFactory.invoke();
            g decoder = this.livePosSubtitleChecker.invoke().booleanValue() ? new p8.a(spanFactory, cueCustomizer) : new p8.b_2(spanFactory, cueCustomizer);
            return decoder;
        }
        g defaultDecoder = h.V.V(format);
        j.B(defaultDecoder, "DEFAULT.createDecoder(format)");
        return defaultDecoder;
    }
}
