/*
 * Same span behavior as DefaultSpanFactory; it overrides nothing and stores no fields.
 */
package subtitles2;

import android.content.Context;

import app.kotlin.internal.j;

public final class ContextSpanFactory extends DefaultSpanFactory {
    public ContextSpanFactory(Context context) {
        j.C(context, "context");
    }
}
