package app.di8;

import app.database.DatabaseSpec;
import database.DatabaseHelper;
import dvr.provider.ContentProviderApi;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ContentProviderApi single: the app database over the Android context and the
 * DatabaseSpec.
 */
public final class ContentProviderApiDefinition extends rf0.Lambda implements Function2 {
    public static final ContentProviderApiDefinition INSTANCE = new ContentProviderApiDefinition();

    public ContentProviderApiDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ContentProviderApi value = new DatabaseHelper(nc0.a.o(scope),
                (DatabaseSpec) scope.Z(x_2.V(DatabaseSpec.class), null, null));
        return value;
    }
}
