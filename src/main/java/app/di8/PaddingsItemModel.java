package app.di8;

import app.box.RemoteBoxService;
import app.dvr.box.ActionListFactory;
import app.dvr.box.BookingActionFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the ActionListFactory single: the booking action factory on the box service from Koin.
 */
public final class PaddingsItemModel extends rf0.Lambda implements Function2 {
    public static final PaddingsItemModel INSTANCE = new PaddingsItemModel();

    public PaddingsItemModel() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ActionListFactory factory = new BookingActionFactory(
                (RemoteBoxService) scope.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null));
        return factory;
    }
}
