/*
 * Holds an ExpiryPattern and exposes it through getters, together with the ConfigProvider from
 * TokenConfigInjector and the ClockService from PlaybackSettingsInjector. Apart from choosing a
 * default extractor, it has no logic of its own.
 */
package app.auth2;

import app.cq5.ConfigProvider;
import time.ClockService;

public final class VelocixTokenService implements zg0.d_2 {
    public final ExpiryPattern tokenExpirationExtractor;
    public final ff0.c_2 tokenConfigLazy;
    public final ff0.c_2 settingsLazy;

    public VelocixTokenService(ExpiryPattern velocixTokenExpirationExtractor,
    final int n) {
        // Bit 1 of n replaces the given extractor with a new ExpiryPattern, so a null argument is
        // acceptable only with that bit set.
        if ((n & 0x1) != 0x0) {
            velocixTokenExpirationExtractor = new ExpiryPattern();
        }
        rf0.Intrinsics.C(velocixTokenExpirationExtractor, "velocixTokenExpirationExtractor");
        this.tokenExpirationExtractor = velocixTokenExpirationExtractor;
        this.tokenConfigLazy = nc0.a.k1(new TokenConfigInjector(nc0.a.E0().I, null, null));
        this.settingsLazy = nc0.a.k1(new PlaybackSettingsInjector(nc0.a.E0().I, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public ExpiryPattern getVelocixTokenService() {
        return tokenExpirationExtractor;
    }

    public ConfigProvider getConfiguration() {
        return (ConfigProvider) tokenConfigLazy.getValue();
    }

    public ClockService getTimeProvider() {
        return (ClockService) settingsLazy.getValue();
    }
}
