/*
 * Supplies two services from the Koin root scope, a ContentRepository as epgService and a
 * LearnEventFactory as profileService. Each field is built by passing a small provider to
 * AppUtils.lazyValue, and the provider's invoke looks its class up in the scope captured at
 * construction. The Koin context comes from AppUtils.getKoinContext. holder is left null by the
 * constructor and must be set from outside.
 */
package app.listings.actions;

import app.data.repository.ContentRepository;
import app.search.results.LearnEventFactory;
import app.util2.AppUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class RecordingDependencies implements KoinComponent {
    /**
     * Raw Lazy whose value is a ContentRepository, whatever the field name suggests.
     */
    public final Lazy epgService;
    public final Lazy<LearnEventFactory> profileService;
    public RecordingComponents holder;

    public RecordingDependencies() {
        Scope scope = getKoin().getRootScope();
        this.epgService = AppUtils.lazyValue(new EpgServiceProvider(scope, null, null));
        Scope scope2 = getKoin().getRootScope();
        this.profileService = AppUtils.lazyValue(new ProfileServiceProvider(scope2, null, null));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public static final class EpgServiceProvider extends Lambda implements Function0 {
        public final Scope scope;

        /**
         * qualifier and parameters are accepted but not kept; invoke always asks the scope for the
         * class with a null qualifier and null parameters.
         */
        public EpgServiceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            // Arity 0 matches Function0, since invoke takes no arguments.
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return this.scope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
        }
    }

    public static final class ProfileServiceProvider extends Lambda implements Function0 {
        public final Scope scope;

        public ProfileServiceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return this.scope.get(Reflection.getOrCreateKotlinClass(LearnEventFactory.class), null, null);
        }
    }
}
