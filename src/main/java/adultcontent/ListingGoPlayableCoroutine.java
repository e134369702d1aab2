package adultcontent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import lf0.i_2;
import kotlin.jvm.functions.Function2;
import app.quamerio.ListingResolver;
import functional.Unit;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.base.ListingDescription;

@DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.util.ListingsGoPlayableExecutable$executeChecked$1$1", f = "ListingsGoPlayableExecutable.kt", l = {}, m = "invokeSuspend")
public final class ListingGoPlayableCoroutine extends i_2 implements Function2 {
    // Listing id set by C; L casts it to String.
    public Object L$0;

    @Override
    public final Object I(Object obj, Object obj2) {
        String str = (String) obj;
        Continuation continuation = (Continuation) obj2;
        if (continuation != null) {
            continuation.getContext();
        }

        AppUtils.throwOnFailure(Unit.INSTANCE);
        return new ListingResolver(new ListingDescription(str)).execute();
    }

    @Override
    public final Object L(Object obj) {
        // A failure result passed in is rethrown before any lookup happens.
        AppUtils.throwOnFailure(obj);
        String str = (String) this.L$0;
        return new ListingResolver(new ListingDescription(str)).execute();
    }

    public ListingGoPlayableCoroutine(Continuation<? super ListingGoPlayableCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation C(Object obj, Continuation<?> continuation) {
        ListingGoPlayableCoroutine coroutine = new ListingGoPlayableCoroutine((Continuation) continuation);
        coroutine.L$0 = obj;
        return coroutine;
    }

}
