/*
 * Base task that resolves branding for an item description. Each instance wraps lookups for the
 * branding and config services from the app Koin context, and subclasses supply resolveBranding
 * and isBrandingEnabled. executeChecked blocks the caller's thread in runBlocking while
 * ExecuteCheckedLambdaKt.executeChecked runs. getTitlePreferredInstance moves the branding lookup
 * to the IO dispatcher and returns null instead of propagating a thrown error.
 */
package branding;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import app.bookmarks.model.Bookmark;
import app.branding.BrandingSource;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.coroutines.internal.DebugMetadata;
import app.coroutines.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import org.koin.core.Koin;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import koinscope.Scope;
import functional.Lazy;
import functional.Result;
import functional.Unit;
import app.task.ThrowingTask;
import app.titledetail.TitleDetailSourceBase;
import app.util2.AppUtils;

/**
 * Executable for resolving branding item description and wrapping in [BrandingMediaItemDescription]
 */
public abstract class BrandingItemDescriptionExecutable extends ThrowingTask implements KoinComponent {

    /**
     * All three are set once in the constructor; itemDescription is null-checked, but
     * brandingAvailability may be null.
     */
    public final ItemDescription itemDescription;
    public final Bookmark brandingAvailability;
    public final boolean enabled;

    /**
     * Implemented by each subclass; it takes a Continuation as its last argument, so it can only
     * be called from coroutine code.
     */
    public abstract Object resolveBranding(Continuation<? super BrandingMediaItemDescription> continuation);

    public abstract boolean isBrandingEnabled();

    /**
     * The constructor only wraps each lookup in AppUtils.lazyValue; getTitlePreferredInstance
     * reads the branding one through getValue.
     */
    public final Lazy brandingServiceLazy;
    public final Lazy configServiceLazy;

    public BrandingItemDescriptionExecutable(ItemDescription itemDescription, Bookmark brandingAvailability, boolean enabled) {
        super();
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
        this.brandingAvailability = brandingAvailability;
        this.enabled = enabled;

        // Both lookups capture a Scope read from the app Koin context at construction time, and
        // receive null for the qualifier and parameters.
        Scope brandingScope = AppUtils.getKoinContext().I;
        BrandingServiceLookup brandingServiceLookup = new BrandingServiceLookup(brandingScope, null, null);
        brandingServiceLazy = AppUtils.lazyValue(brandingServiceLookup);


        Scope configScope = AppUtils.getKoinContext().I;
        ConfigServiceLookup configServiceLookup = new ConfigServiceLookup(configScope, null, null);
        configServiceLazy = AppUtils.lazyValue(configServiceLookup);

    }

    /**
     * Runs the branding lookup on Dispatchers.IO through withContext and resumes the caller with
     * its result, or with null if the lookup threw.
     */
    public final Object getTitlePreferredInstance(MediaItemDescription mediaItemDescription, String providerId, Continuation<? super TitleDetailSourceBase> continuation) {
        // Each call defines a coroutine body that captures mediaItemDescription and providerId
        // from the enclosing call.
        @DebugMetadata(
                c = "com.ralrevex.orionandroid.description.branding.BrandingMediaItemDescriptionExecutable$getTitlePreferredInstance$2",
                f = "BrandingMediaItemDescriptionExecutable.kt",
                l = {},
                m = "invokeSuspend"
        )
        final class TitlePreferredInstanceFunction extends ContinuationImpl implements Function2 {
            public Object scope;

            // Builds a new copy bound to the given scope through create, then runs it at once with
            // Unit as the resumed value.
            public Object invoke(Object scope, Object completion) {
                return ((TitlePreferredInstanceFunction) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            public final Object invokeSuspend(Object result) {
                AppUtils.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                BrandingItemDescriptionExecutable owner = BrandingItemDescriptionExecutable.this;


                Object branding = null;
                // A Throwable from getValue or getBranding is stored as
                // AppUtils.failureResult(error) and does not escape.
                try {
                    branding = ((BrandingSource) owner.brandingServiceLazy.getValue()).getBranding(mediaItemDescription, providerId);
                } catch (Throwable error) {
                    branding = AppUtils.failureResult(error);
                }

                Throwable failure = Result.V(branding);
                // When Result.V gives a non-null Throwable, its message is read and discarded and
                // null is returned, so to callers a failed lookup looks like missing branding.
                if (failure != null) {
                    failure.getMessage();
                    branding = (Object) null;
                }
                return branding;

            }

            // The captured values come from the enclosing call's mediaItemDescription and
            // providerId; the arity passed to super is 2, matching Function2.
            TitlePreferredInstanceFunction(MediaItemDescription mediaItemDescription, String providerId, Continuation<? super TitlePreferredInstanceFunction> continuation) {
                super(2, (Continuation) continuation);
            }

            // Makes a new body for each completion and stores the scope object, which
            // invokeSuspend casts back to CoroutineScope.
            public final Continuation create(Object value, Continuation completion) {
                TitlePreferredInstanceFunction function = new TitlePreferredInstanceFunction(mediaItemDescription, providerId, completion);
                function.scope = value;
                return (Continuation) function;
            }
        }

        // withContext switches to Dispatchers.IO and suspends the caller until the body returns.
        return BuildersKt.withContext(Dispatchers.getIO(), (Function2) (new TitlePreferredInstanceFunction(mediaItemDescription, providerId, null)), continuation);
    }

    /**
     * Blocks the calling thread until ExecuteCheckedLambdaKt.executeChecked completes for this
     * executable, then returns its result.
     */
    public Object executeChecked() throws InterruptedException {
        return BuildersKt.<BrandingMediaItemDescription>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) -> ExecuteCheckedLambdaKt.executeChecked(this, completion));

    }

    /**
     * Returns the same Koin context that the constructor reads its scopes from.
     */
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }


}
