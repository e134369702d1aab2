/*
 * Wraps SessionState.getInstance() as a no-argument Kotlin function; ChannelUrlBuilder passes the
 * shared INSTANCE to AppUtils.lazyValue for its horizon config.
 */
package app.channels;

import app.session5.SessionState;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class HorizonConfigFactory extends Lambda implements Function0 {
    public static final HorizonConfigFactory INSTANCE = new HorizonConfigFactory();

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return SessionState.getInstance();
    }

    public HorizonConfigFactory() {
        super(0);
    }
}
