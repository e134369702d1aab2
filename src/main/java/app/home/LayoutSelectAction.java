/*
 * One-argument callback that takes the loaded AppSettings, casts it, and forwards the cq value
 * captured at construction to the loader's onLayoutLoaded function, returning Unit. Its own
 * argument is never passed on.
 */
package app.home;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LayoutSelectAction extends Lambda implements Function1 {
    public final LayoutLoader loader;
    public final CQ cq;

    public LayoutSelectAction(LayoutLoader loader, CQ cq) {
        super(1);
        this.loader = loader;
        this.cq = cq;
    }

    @Override
    public Object invoke(Object o) {
        AppSettings appSettings = (AppSettings) o;
        this.loader.onLayoutLoaded.invoke(this.cq);
        return Unit.INSTANCE;
    }
}
