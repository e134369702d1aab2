package adultcontent;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.coroutines.internal.DebugMetadata;
import app.functional2.Function2;
import app.quamerio.ListingResolver;
import functional.Unit;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.base.ListingDescription;

@DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.util.ListingsGoPlayableExecutable$executeChecked$1$1", f = "ListingsGoPlayableExecutable.kt", l = {}, m = "invokeSuspend")
public final class ListingGoPlayableCoroutine extends ContinuationImpl implements Function2 {
    public Object L$0;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Continuation continuation = (Continuation) obj2;
        if (continuation != null) {
            continuation.getContext();
        }

        AppUtils.throwOnFailure(Unit.INSTANCE);
        return new ListingResolver(new ListingDescription(str, null, null, null, 14, null), null, true, 2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is checked first, so a failed resume rethrows before L$0 is read.
        AppUtils.throwOnFailure(obj);
        String str = (String) this.L$0;
        return new ListingResolver(new ListingDescription(str, null, null, null, 14, null), null, true, 2);
    }

    public ListingGoPlayableCoroutine(Continuation<? super ListingGoPlayableCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ListingGoPlayableCoroutine coroutine = new ListingGoPlayableCoroutine((Continuation) continuation);
        coroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

}
