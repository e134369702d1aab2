package di.modules;

import app.notifications.support.NotificationModelList;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

/**
 * Factory that returns a new NotificationModelList on each call. Both arguments are only checked
 * and are not used otherwise.
 */
public final class DefaultServiceFactory extends k implements p_2 {
    public static final DefaultServiceFactory instance = new DefaultServiceFactory();

    @Override
    public Object I(Object $this$this_module, Object it) {
        ih0.a single = (ih0.a) $this$this_module;
        fh0.a typeFilter = (fh0.a) it;
        j.C(single, "$this$single");
        j.C(typeFilter, "it");
        return new NotificationModelList();
    }

    public DefaultServiceFactory() {
        // Two-argument function.
        super(2);
    }
}
