package app.saved;

import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.yourstuff.SavedContentExecutable$getDownloadItem$2", f = "SavedContentExecutable.kt", l = {}, m = "invokeSuspend")
public final class DownloadItemSuspendFunction extends lf0.i_2 implements Function2 {
    public Object L$0;
    public final SavedContentExecutable this$0;

    public DownloadItemSuspendFunction(SavedContentExecutable savedContentExecutable, kotlin.coroutines.Continuation<? super DownloadItemSuspendFunction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = savedContentExecutable;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> C(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        DownloadItemSuspendFunction downloadItemSuspendFunction = new DownloadItemSuspendFunction(this.this$0, (kotlin.coroutines.Continuation) continuation);
        downloadItemSuspendFunction.L$0 = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) downloadItemSuspendFunction;
    }

    @Override
    public Object I(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        DownloadItemSuspendFunction downloadItemSuspendFunction = new DownloadItemSuspendFunction(this.this$0, continuation);
        downloadItemSuspendFunction.L$0 = scope;
        return downloadItemSuspendFunction.L(Unit.INSTANCE);
    }

    @Override
    public final Object L(Object obj) {
        // The resumed value is passed to AppUtils.throwOnFailure before any work starts.
        AppUtils.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        SavedContentExecutable savedContentExecutable = this.this$0;
        Object result;
        try {
            // Anything thrown while resolving the source or while running execute is caught and
            // replaced by the value from AppUtils.createFailure.
            result = ((SavedContentSource) savedContentExecutable.savedContentSource$delegate.getValue()).getSavedItem().execute();
        } catch (Throwable th) {
            result = AppUtils.createFailure(th);
        }
        // When ff0.f.V returns a Throwable for the result, the message is read and null is
        // returned, so callers get null rather than an exception.
        Throwable failure = ff0.f.V(result);
        if (failure != null) {
            failure.getMessage();
            result = null;
        }
        return result;
    }
}
