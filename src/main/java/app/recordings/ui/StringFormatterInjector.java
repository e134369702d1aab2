/*
 * Function0 behind DvrRecordingsAdapter's string formatter provider. invoke passes
 * StringFormatter's Kotlin class to the stored scope's Z method, and the adapter casts the result
 * to StringFormatter.
 */
package app.recordings.ui;

import text.StringFormatter;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class StringFormatterInjector extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public StringFormatterInjector(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(StringFormatter.class), null, null);
    }
}
