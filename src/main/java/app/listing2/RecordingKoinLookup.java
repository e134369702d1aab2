/*
 * Resolves an ImageUrlBuilder from the Koin scope given at construction, passing null for the
 * qualifier and the parameters. TitleCardDetailsTask wraps it lazily and exposes it through
 * getRecordingRepository.
 */
package app.listing2;

import imageurl.ImageUrlBuilder;
import koin.scope.Qualifier;
import koin.scope.Scope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RecordingKoinLookup extends Lambda implements Function0 {
    public final Scope $fallbackScope;

    public RecordingKoinLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$fallbackScope = scope;
    }

    @Override
    public final Object invoke() {
        return this.$fallbackScope.get(Reflection.getOrCreateKotlinClass(ImageUrlBuilder.class), null, null);
    }
}
