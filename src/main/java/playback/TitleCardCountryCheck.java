/*
 * Decides whether a program item may play. DVR-enabled items and unrestricted VIP customers always
 * pass; otherwise the CqDataSource geosegment check runs, and its codes 0 and 2 reject while any
 * other code passes. The Customer and the CqDataSource come lazily from the Koin root scope.
 */
package playback;

import app.cq.remote.CqDataSource;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.media.model.ProgramItem;
import app.session.Customer;
import app.util2.AppUtils;

public final class TitleCardCountryCheck implements KoinComponent {
    public final Lazy configFactory = AppUtils.lazyValue(new ConfigFactoryProvider(getKoin().rootScope, null, null));
    public final Lazy restrictionModel = AppUtils.lazyValue(new RestrictionModelProvider(getKoin().rootScope, null, null));

    public TitleCardCountryCheck() {
    }

    public boolean isCountryAllowed(ProgramItem programItem) {
        Intrinsics.checkNotNullParameter(programItem, "titleCardDetailsModel");
        // Stays 1 when the check throws, so a failed lookup allows the item.
        int checkCode = 1;
        if (programItem.isDvrEnabled() || ((Customer) restrictionModel.getValue()).isUnrestrictedVip()) {
            return true;
        }
        try {
            Object checkCode2 = ((CqDataSource) configFactory.getValue()).checkGeosegmentsCountry().execute();
            Intrinsics.checkNotNullExpressionValue(checkCode2, "{\n            configViewModelFactory.getGeosegmentsCountryCheck().execute()\n        }");
            checkCode = ((Number) checkCode2).intValue();
        } catch (Exception unused) {
        }
        // For example, code 2 returns false, while code 1 or 3 returns true.
        if (checkCode == 0 || checkCode == 2) {
            return false;
        }
        return true;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
