/*
 * Factory lambda that builds a ReplayCatalogUrlBuilder from four beans fetched from the calling
 * scope: app settings, config provider, customer and account capabilities. ReplayModuleInit
 * registers it under LinkUrlResolver with the Factory kind; the definition parameters are checked
 * but unused.
 */
package replay.di;

import app.session5.AccountCapabilities;
import app.cq5.ConfigProvider;
import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import app.replay.ReplayCatalogUrlBuilder;
import app.session.Customer;
import app.settings3.AppSettings2;

public final class AspotPresenterDefinition extends Lambda implements Function2 {
    public static final AspotPresenterDefinition instance = new AspotPresenterDefinition();

    public AspotPresenterDefinition() {
        // Arity 2: Koin calls it with the scope as receiver and the definition parameters.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // All four lookups run when this lambda is invoked, not when the module is declared, and
        // each asks for the plain type with no qualifier.
        return new ReplayCatalogUrlBuilder((AppSettings2) koinScope.get(Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (ConfigProvider) koinScope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (Customer) koinScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null), (AccountCapabilities) koinScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
    }
}
