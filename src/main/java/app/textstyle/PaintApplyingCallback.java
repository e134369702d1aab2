/*
 * Wraps another FontCallback so that a loaded typeface is first applied to a given TextPaint
 * through TextAppearance.applyToPaint and only then forwarded. Failures pass straight through
 * without touching the paint.
 */
package app.textstyle;

import android.graphics.Typeface;
import android.text.TextPaint;

public class PaintApplyingCallback extends FontCallback {
    public final TextAppearance appearance;
    public final FontCallback callback;
    public final TextPaint paint;

    public PaintApplyingCallback(TextAppearance appearance, TextPaint paint, FontCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
        // The paint is updated first, so the forwarded callback sees the updated paint.
        this.appearance.applyToPaint(this.paint, typeface);
        this.callback.onFontRetrieved(typeface, fromMemoryCache);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }
}
