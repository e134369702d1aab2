package app.di8;

import app.dvr.data.MyDevicesProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of MyDevicesProcessor (it needs nothing from the container).
 */
public final class MyDevicesDefinition extends Lambda implements Function2 {
    public static final MyDevicesDefinition INSTANCE = new MyDevicesDefinition();

    public MyDevicesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new MyDevicesProcessor();
    }
}
