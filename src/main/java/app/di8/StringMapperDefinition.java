package app.di8;

import app.cq5.ConfigProvider;
import app.playback.LocalizedStringResolver;
import app.playback.StringMapper;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the StringMapper single: a LocalizedStringResolver on the country config.
 */
public final class StringMapperDefinition extends rf0.Lambda implements Function2 {
    public static final StringMapperDefinition INSTANCE = new StringMapperDefinition();

    public StringMapperDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        StringMapper value = new LocalizedStringResolver((ConfigProvider) scope.Z(x_2.V(ConfigProvider.class), null, null));
        return value;
    }
}
