package app.di8;

import app.dvr.data.DeviceRegistrationProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of DeviceRegistrationProcessor (it needs nothing from the container).
 */
public final class DeviceRegistrationDefinition extends Lambda implements Function2 {
    public static final DeviceRegistrationDefinition INSTANCE = new DeviceRegistrationDefinition();

    public DeviceRegistrationDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new DeviceRegistrationProcessor();
    }
}
