/*
 * Forwards the outcome of a font load to a TypefaceConsumer: the loaded typeface on success, or
 * the fallback typeface given at construction on failure.
 */
package app.textstyle;

import android.graphics.Typeface;

public final class TypefaceCallback extends FontCallback {
    public final TypefaceConsumer applier;
    /**
     * Once true, neither a success nor a failure reaches the consumer.
     */
    public boolean cancelled;
    public final Typeface typeface;

    public TypefaceCallback(TypefaceConsumer applier, Typeface typeface) {
        this.typeface = typeface;
        this.applier = applier;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
        if (!this.cancelled) {
            this.applier.apply(typeface);
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        Typeface typeface = this.typeface;
        if (!this.cancelled) {
            this.applier.apply(typeface);
        }
    }

    public interface TypefaceConsumer {
        void apply(Typeface typeface);
    }
}
