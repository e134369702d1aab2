package app.di8;

import app.database.DatabaseSpec;
import database.XcoreDatabaseConfig;
import kotlin.jvm.functions.Function2;

/**
 * Builds the DatabaseSpec of the xcore database for each lookup.
 */
public final class DatabaseSpecDefinition extends rf0.Lambda implements Function2 {
    public static final DatabaseSpecDefinition INSTANCE = new DatabaseSpecDefinition();

    public DatabaseSpecDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        DatabaseSpec value = new XcoreDatabaseConfig();
        return value;
    }
}
