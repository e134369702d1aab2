/*
 * Two outcomes of a font load: a typeface with a from-memory flag, or a failure reason.
 */
package app.textstyle;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean fromMemoryCache);

    public abstract void onFontRetrievalFailed(int reason);
}
