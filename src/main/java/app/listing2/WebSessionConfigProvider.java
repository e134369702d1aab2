/*
 * Supplies the Customer dependency: invoke passes the Kotlin class of Customer and two nulls to
 * the held scope's Z call; typeKey and parameters are accepted but never stored.
 */
package app.listing2;

import app.session.Customer;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class WebSessionConfigProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(Customer.class), null, null);
    }

    public WebSessionConfigProvider(ih0.a scope, Qualifier typeKey, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
