/*
 * DefaultRenderersFactory subclass that overrides only how text renderers are built, so every
 * other renderer kind is left to the parent.
 */
package app.util;

import android.content.Context;
import android.os.Looper;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class SubtitleRendererFactory extends DefaultRenderersFactory {
    public final SubtitleDecoderFactory subtitlesFactory;

    /**
     * Adds exactly one TextRenderer that uses the injected decoder factory. It does not call
     * super, so the parent's text renderers are not added, and flags is not used.
     */
    @Override
    public void buildTextRenderers(Context context, TextOutput textOutput, Looper looper, int flags, ArrayList<Renderer> out) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(textOutput, "output");
        Intrinsics.checkNotNullParameter(looper, "outputLooper");
        Intrinsics.checkNotNullParameter(out, "out");

        out.add(new TextRenderer(textOutput, looper, subtitlesFactory));
    }

    /**
     * Java requires super(context) to come first, so context reaches the parent before its null
     * check. A null subtitlesFactory fails here rather than later, when renderers are built.
     */
    public SubtitleRendererFactory(Context context, SubtitleDecoderFactory subtitlesFactory) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(subtitlesFactory, "subtitlesFactory");
        this.subtitlesFactory = subtitlesFactory;
    }
}
