/*
 * Supplier that resolves the BoxListRepository from the given Koin scope each time it is invoked.
 * The qualifier and parameters are accepted but not kept. DvrBoxesTask wraps it in a Lazy value.
 */
package app.dvr.boxes;

import app.box.BoxListRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class BoxesViewModelFactoryLazy extends Lambda implements Function0 {
    public final Scope scope;

    public BoxesViewModelFactoryLazy(final Scope scope, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(BoxListRepository.class), null, null);
    }
}
