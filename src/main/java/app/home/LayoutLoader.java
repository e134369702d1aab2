package app.home;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads the back office layout (CQ) for the home screen and hands the loaded CQ to
 * onLayoutLoaded, as LayoutSelectAction does once the app settings are in.
 */
public final class LayoutLoader {
    public final Function1<CQ, Unit> onLayoutLoaded;

    public LayoutLoader(Function1<CQ, Unit> onLayoutLoaded) {
        this.onLayoutLoaded = onLayoutLoaded;
    }
}
