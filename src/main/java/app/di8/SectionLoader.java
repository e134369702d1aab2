package app.di8;

import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.cq5.JcrContentSettings;
import capabilities.DeviceFeatures;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the ConfigProvider single: the CQ5 country settings read from the CQ5Store single and
 * DeviceFeatures.
 */
public final class SectionLoader extends rf0.k implements qf0.p_2 {
    public static final SectionLoader INSTANCE = new SectionLoader();

    public SectionLoader() {
        super(2);
    }

    @Override
    public Object I(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.j.C(scope, "$this$single");
        rf0.j.C(o1, "it");
        ConfigProvider value = new JcrContentSettings(
                (CQ5Store) scope.Z(Reflection.getOrCreateKotlinClass(CQ5Store.class), null, null),
                (DeviceFeatures) scope.Z(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null));
        return value;
    }
}
