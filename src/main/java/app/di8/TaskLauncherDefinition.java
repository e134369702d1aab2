package app.di8;

import app.query.TaskLauncher;
import kotlin.jvm.functions.Function2;

/**
 * Builds the TaskLauncher single, which runs data requests, on the Android context.
 */
public final class TaskLauncherDefinition extends rf0.Lambda implements Function2 {
    public static final TaskLauncherDefinition INSTANCE = new TaskLauncherDefinition();

    public TaskLauncherDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new TaskLauncher(nc0.a.o(scope));
    }
}
