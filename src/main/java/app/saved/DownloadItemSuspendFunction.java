package app.saved;

import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

/**
 * Coroutine body that fetches the saved item from SavedContentSource; any failure yields null
 * instead of propagating.
 */
@lf0.e(c = "com.ralrevex.orionandroid.viewmodel.yourstuff.SavedContentExecutable$getDownloadItem$2", f = "SavedContentExecutable.kt", l = {}, m = "invokeSuspend")
public final class DownloadItemSuspendFunction extends lf0.i_2 implements qf0.p_2 {
    public Object L$0;
    public final SavedContentExecutable this$0;

    public DownloadItemSuspendFunction(SavedContentExecutable savedContentExecutable, jf0.d_2<? super DownloadItemSuspendFunction> continuation) {
        super(2, (jf0.d_2) continuation);
        this.this$0 = savedContentExecutable;
    }

    @Override
    public final jf0.d_2<ff0.j> C(Object obj, jf0.d_2<?> continuation) {
        DownloadItemSuspendFunction downloadItemSuspendFunction = new DownloadItemSuspendFunction(this.this$0, (jf0.d_2) continuation);
        downloadItemSuspendFunction.L$0 = obj;
        return (jf0.d_2<ff0.j>) (jf0.d_2) downloadItemSuspendFunction;
    }

    @Override
    public Object I(Object obj, Object obj2) {
        zf0.z_2 scope = (zf0.z_2) obj;
        jf0.d_2 continuation = (jf0.d_2) obj2;
        DownloadItemSuspendFunction downloadItemSuspendFunction = new DownloadItemSuspendFunction(this.this$0, continuation);
        downloadItemSuspendFunction.L$0 = scope;
        return downloadItemSuspendFunction.L(ff0.j.V);
    }

    @Override
    public final Object L(Object obj) {
        AppUtils.throwOnFailure(obj);
        zf0.z_2 scope = (zf0.z_2) this.L$0;
        SavedContentExecutable savedContentExecutable = this.this$0;
        Object result;
        try {
            // execute() runs synchronously on the coroutine's thread; every Throwable from it is
            // caught and wrapped as a failure result.
            result = (ISavedModel.ISavedItem) ((SavedContentSource) savedContentExecutable.savedContentSource$delegate.getValue()).getSavedItem().execute();
        } catch (Throwable th) {
            result = AppUtils.createFailure(th);
        }
        Throwable failure = ff0.f.V(result);
        // A failure becomes null, so callers cannot tell an error apart from having no item.
        if (failure != null) {
            failure.getMessage();
            result = null;
        }
        return result;
    }
}
