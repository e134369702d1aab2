/*
 * Singleton whose static preferences field resolves the ClockService from the scope returned by
 * getKoin(), on first getValue(). CastStateUpdater reads the clock's last sync time through it.
 */
package app.chromecast;

import time.ClockService;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class KoinHolder implements zg0.d_2 {
    public static final KoinHolder INSTANCE = new KoinHolder();
    public static final Lazy preferences;

    static {
        ih0.a rootScope = KoinHolder.INSTANCE.getKoin().I;
        preferences = AppUtils.lazy(
                () -> rootScope.Z(Reflection.getOrCreateKotlinClass(ClockService.class), null, null));
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getDefaultKoin();
    }
}
