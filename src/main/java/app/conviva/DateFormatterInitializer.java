/*
 * Supplies a DateTimeFormatting by looking it up in the KoinScope given at construction each time
 * invoke runs. Wrapping it in AppUtils.lazyFast, as MediaItemVodLoader does, limits that lookup to
 * first use.
 */
package app.conviva;

import app.di.scope.KoinScope;
import app.format.DateTimeFormatting;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;

public final class DateFormatterInitializer extends KotlinLambda<DateTimeFormatting> implements Function0<DateTimeFormatting> {
    public final KoinScope scope;

    public DateFormatterInitializer(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override // app.functional2.Function0
    public final DateTimeFormatting invoke() {
        // Resolves by class alone, with null qualifier and parameters, so the scope returns its
        // unqualified DateTimeFormatting binding.
        return (DateTimeFormatting) this.scope.get(Reflection.getOrCreateKotlinClass(DateTimeFormatting.class), null, null);
    }
}
