package app.module;

import app.jalnero.JalneRoQueryBuilder;
import app.zendatra.MediaGroupUrls;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

/**
 * Registered in ViewModelModuleInit as Resolver with Factory lifetime, so each lookup builds a new
 * JalneRoQueryBuilder over MediaGroupUrls.
 */
public final class ObservedFactory extends k implements p_2 {
    public static final ObservedFactory INSTANCE = new ObservedFactory();

    public ObservedFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$factory");
        j.C(parameters, "it");
        return new JalneRoQueryBuilder((MediaGroupUrls) scope.Z(x_2.V(MediaGroupUrls.class), null, null));
    }
}
