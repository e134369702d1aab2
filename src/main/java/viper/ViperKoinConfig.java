/*
 * Holds no state: the constructor checks its seven strings and keeps none of them. getKoin returns
 * the scope manager from AppUtils.getKoinContext.
 */
package viper;

import checks.NullChecks;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import app.util2.AppUtils;

public final class ViperKoinConfig implements KoinComponent {
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public ViperKoinConfig(String vs, String vss, String pem, String tenant, String apiKey, String secret, String origin) {
        NullChecks.checkParameter(vs, "vs");
        NullChecks.checkParameter(vss, "vss");
        NullChecks.checkParameter(pem, "pem");
        NullChecks.checkParameter(tenant, "tenant");
        NullChecks.checkParameter(apiKey, "apiKey");
        NullChecks.checkParameter(secret, "secret");
        NullChecks.checkParameter(origin, "origin");
    }
}
