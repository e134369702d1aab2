package app.saved;

import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import app.theme2.CursorUtils;
import app.dvr.NetworkRecordingsRequest;
import app.recordings.RecordingSorting;
import app.recordings.RecordingStatus;
import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.yourstuff.SavedContentExecutable$getRecordingItem$2", f = "SavedContentExecutable.kt", l = {}, m = "invokeSuspend")
public final class RecordingItemLoader extends lf0.i_2 implements Function2 {

    public Object scope;
    public final SavedContentExecutable executable;

    @Override // lf0.i_2
    public Object I(Object value, Object completion) {
        RecordingItemLoader loader = new RecordingItemLoader(this.executable, (kotlin.coroutines.Continuation) completion);
        // The cast means a value that is not a CoroutineScope throws ClassCastException before L
        // runs.
        loader.scope = (kotlinx.coroutines.CoroutineScope) value;
        return loader.L(Unit.INSTANCE);
    }

    public RecordingItemLoader(SavedContentExecutable executable, kotlin.coroutines.Continuation<? super RecordingItemLoader> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.executable = executable;
    }

    @Override // lf0.i_2
    public final kotlin.coroutines.Continuation<Unit> C(Object value, kotlin.coroutines.Continuation<?> completion) {
        RecordingItemLoader loader = new RecordingItemLoader(this.executable, (kotlin.coroutines.Continuation<? super RecordingItemLoader>) completion);
        loader.scope = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) loader;
    }

    @Override // lf0.i_2
    public final Object L(Object result) {
        Object item = null;
        Object itemOrFailure;
        AppUtils.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        SavedContentExecutable executable = this.executable;
        try {
            // The request's return value is discarded, and only the local query below produces the
            // item. An exception here also skips that query, because both steps sit in the same
            // try.
            new NetworkRecordingsRequest(RecordingStatus.RECORDED, RecordingSorting.NEWEST, 0, 1, false, 20).runIfEnabled();
            // Passing false keeps only rows whose is_adult IS '0'. Adult recordings are left out,
            // and so are rows whose is_adult is NULL, since NULL IS '0' is false.
            itemOrFailure = SavedContentExecutable.createItem(this.executable, CursorUtils.getDatabase().rawQuery(SavedContentQueries.buildRecordingQuery(false), null), SavedType.RECORDING);
        } catch (Throwable throwable) {
            itemOrFailure = AppUtils.failureResult(throwable);
        }
        Throwable error = ff0.f.V(itemOrFailure);
        // The item is kept only when ff0.f.V gives no Throwable; otherwise item keeps its initial
        // null.
        if (error == null) {
            item = itemOrFailure;
        } else {
            error.getMessage();
        }
        return item;
    }
}
