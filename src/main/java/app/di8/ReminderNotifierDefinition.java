package app.di8;

import reminder2.ReminderNotifier;
import reminder2.ReminderNotifierImpl;
import kotlin.jvm.functions.Function2;

/**
 * Builds a ReminderNotifier for each lookup (a factory); it takes its services from Koin itself.
 */
public final class ReminderNotifierDefinition extends rf0.Lambda implements Function2 {
    public static final ReminderNotifierDefinition INSTANCE = new ReminderNotifierDefinition();

    public ReminderNotifierDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        ReminderNotifier value = new ReminderNotifierImpl();
        return value;
    }
}
