/*
 * Lambda with one shared INSTANCE whose invoke returns a new LicenseSessionState.
 * OfflineLicenseStorage uses it to create its sessionState value.
 */
package app.offline5;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import mediadrm.LicenseSessionState;

public final class LicenseStateFactory extends Lambda implements Function0 {
    public static final LicenseStateFactory INSTANCE = new LicenseStateFactory();

    @Override
    public Object invoke() {
        return new LicenseSessionState();
    }

    public LicenseStateFactory() {
        super(0);
    }
}
