/*
 * Supplies half the screen width for the given context, recomputed on every invoke call rather
 * than cached.
 */
package app.player.screenlock;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.util.CommonExtensionsKt;

public final class HalfScreenWidthProvider extends Lambda implements Function0 {
    public final Context context;

    @Override
    public Object invoke() {
        return CommonExtensionsKt.getScreenWidth(context) / 2;
    }

    public HalfScreenWidthProvider(Context context) {
        super(0);
        this.context = context;
    }
}
