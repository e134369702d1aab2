/*
 * Decides whether a list of VOD types counts as SVOD or TVOD, using the customer's provisioning
 * mode and a ConfigProvider flag. Three delegates supply AccountCapabilities, ConfigProvider and
 * Customer, and the mode comes from Customer given isConnected.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import com.ralrevex.orionandroid.model.model.VodType;

import app.session5.AccountCapabilities;

import app.util2.AppUtils;

import app.cq5.ConfigProvider;

import app.functional2.Function0;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import functional.Lazy;

import app.di.scope.KoinScope;

import app.session.Customer;
import app.session.ProvisioningMode;

import app.types.TypeKey;

import java.util.List;

public final class VodTypeResolver implements KoinComponent {
    private final Lazy appConfigDelegate;
    private final Lazy countryConfigDelegate;
    private final Lazy webSessionConfigDelegate;

    {
        // The Koin context is read at construction, so it must be available when a resolver is
        // created.
        KoinScope appScope = getKoin().rootScope;
        this.appConfigDelegate =
						AppUtils.lazyValue(new VodAppConfigLookup(appScope, (TypeKey) null, (Function0) null));
        KoinScope countryScope = getKoin().rootScope;
        this.countryConfigDelegate =
						AppUtils.lazyValue(new VodCountryConfigLookup(countryScope, (TypeKey) null, (Function0) null));
        KoinScope webSessionScope = getKoin().rootScope;
        this.webSessionConfigDelegate =
						AppUtils.lazyValue(new VodCustomerLookup(webSessionScope, (TypeKey) null, (Function0) null));
    }

    private AccountCapabilities getAppConfig() {
        return (AccountCapabilities) this.appConfigDelegate.getValue();
    }

    private ConfigProvider getCountryConfig() {
        return (ConfigProvider) this.countryConfigDelegate.getValue();
    }

    private Customer getWebSessionConfig() {
        return (Customer) this.webSessionConfigDelegate.getValue();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final boolean isSvod(List<? extends VodType> types) {
				// Parsed as SVOD && ((LEGACY_ON_OBO && priority flag) || no TVOD). So [SVOD] is
				// true, while [SVOD, TVOD] is true only for a LEGACY_ON_OBO customer with the flag
				// set. Without SVOD, no configuration is read.
				return types.contains(VodType.SVOD)
						&& (ProvisioningMode.LEGACY_ON_OBO == getWebSessionConfig().getProvisioningMode(getAppConfig().isConnected())
						&& getCountryConfig().isSvodHasPriorityForLegacyCustomerInObo()
						|| !types.contains(VodType.TVOD));
    }

    public final boolean isTvod(List<? extends VodType> types) {
		// [TVOD] is true. [SVOD, TVOD] is true unless the customer is LEGACY_ON_OBO and isSvod
		// holds, so the two methods never both return true.
		return types.contains(VodType.TVOD)
				&& (ProvisioningMode.LEGACY_ON_OBO != (getWebSessionConfig().getProvisioningMode(getAppConfig().isConnected()) )
				|| !isSvod(types));
    }
}
