/*
 * Coroutine body that loads the titles also available for a given title through
 * TitleAlsoAvailableOnLoader; a thrown error becomes an empty list, so the body itself does not
 * fail. invoke binds a fresh copy to a scope through create and runs it straight away.
 */
package branding;

import java.util.List;

import app.actions4.ActionType;
import app.collections.EmptyList;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.internal.DebugMetadata;
import app.coroutines.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import functional.Result;
import functional.Unit;
import app.title.TitleAlsoAvailableOnLoader;
import app.util2.AppUtils;

@DebugMetadata(
        c = "com.ralrevex.orionandroid.description.branding.ProvisionedBrandingMediaItemDescriptionExecutable$getTitleAlsoAvailableOn$2",
        f = "ProvisionedBrandingMediaItemDescriptionExecutable.kt",
        l = {},
        m = "invokeSuspend"
)
public final class TitleAlsoAvailableOnFunction extends ContinuationImpl implements Function2 {
    public Object scope;
    // Set at construction and copied into every instance that create makes.
    public final String title;

    public Object invoke(Object scope, Object completion) {
        return ((TitleAlsoAvailableOnFunction) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;

        Object titles = null;
        try {
            // The loader result from execute is cast to List; a Throwable from the loader or from
            // the cast is caught below.
            titles = (List) new TitleAlsoAvailableOnLoader(ActionType.MEDIAITEM, title, null, false, 12).execute();
        } catch (Throwable error) {
            titles = AppUtils.failureResult(error);
        }

        Throwable failure = Result.V(titles);
        // On failure the message is read and dropped and EmptyList.INSTANCE is returned, so
        // callers cannot tell an error from an empty result.
        if (failure != null) {
            failure.getMessage();
            titles = (Object) EmptyList.INSTANCE;
        }
        return titles;
    }


    public TitleAlsoAvailableOnFunction(String title, Continuation completion) {
        super(2, completion);
        this.title = title;
    }

    // Returns a new instance rather than reusing this one, and stores the scope object that
    // invokeSuspend casts to CoroutineScope.
    public final Continuation create(Object value, Continuation completion) {
        TitleAlsoAvailableOnFunction function = new TitleAlsoAvailableOnFunction(title, completion);
        function.scope = value;
        return (Continuation) function;
    }
}
