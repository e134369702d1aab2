package app.saved;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.yourstuff.SavedContentExecutable$getWatchlistItem$2", f = "SavedContentExecutable.kt", l = {}, m = "invokeSuspend")
public final class WatchlistItemLoader extends lf0.i_2 implements Function2 {

    public Object scope;
    public final SavedContentExecutable executable;

    @Override // lf0.i_2
    public Object I(Object value, Object completion) {
        WatchlistItemLoader loader = new WatchlistItemLoader(this.executable, (kotlin.coroutines.Continuation) completion);
        // The cast means a value that is not a CoroutineScope throws ClassCastException before L
        // is ever reached.
        loader.scope = (kotlinx.coroutines.CoroutineScope) value;
        return loader.L(Unit.INSTANCE);
    }

    public WatchlistItemLoader(SavedContentExecutable executable, kotlin.coroutines.Continuation<? super WatchlistItemLoader> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.executable = executable;
    }

    @Override // lf0.i_2
    public final kotlin.coroutines.Continuation<Unit> C(Object value, kotlin.coroutines.Continuation<?> completion) {
        WatchlistItemLoader loader = new WatchlistItemLoader(this.executable, (kotlin.coroutines.Continuation<? super WatchlistItemLoader>) completion);
        loader.scope = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) loader;
    }

    @Override // lf0.i_2
    public final Object L(Object result) {
        Object item;
        AppUtils.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        SavedContentExecutable executable = this.executable;
        try {
            KProperty<Object>[] delegatedProperties = SavedContentExecutable.$$delegatedProperties;
            // Any Throwable here is caught below, including one from getWatchlistCall2 itself, so
            // nothing thrown by this call propagates out of L.
            item = this.executable.getWatchlistCall2().execute();
        } catch (Throwable throwable) {
            item = AppUtils.failureResult(throwable);
        }
        Throwable error = ff0.f.V(item);
        // On a non-null Throwable the method returns null instead of item.
        if (error != null) {
            error.getMessage();
            item = null;
        }
        return item;
    }
}
