package app.saved;

import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import java.util.List;

import app.branding.FeatureAccess;
import app.theme2.CursorUtils;
import app.bookmarks.store.PurchasesFetchTask;
import app.rent.model.RentItemsResponse;
import app.rent.model.RentProgram;
import app.rent2.RentItemsRepository;
import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.yourstuff.SavedContentExecutable$getRentedItem$2", f = "SavedContentExecutable.kt", l = {}, m = "invokeSuspend")
public final class RentedItemLoader extends lf0.i_2 implements Function2 {

    public Object scope;
    public final SavedContentExecutable executable;

    @Override // lf0.i_2
    public Object I(Object value, Object completion) {
        RentedItemLoader loader = new RentedItemLoader(this.executable, (kotlin.coroutines.Continuation) completion);
        // The cast means a value that is not a CoroutineScope throws ClassCastException before L
        // runs.
        loader.scope = (kotlinx.coroutines.CoroutineScope) value;
        return loader.L(Unit.INSTANCE);
    }

    public RentedItemLoader(SavedContentExecutable executable, kotlin.coroutines.Continuation<? super RentedItemLoader> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.executable = executable;
    }

    @Override // lf0.i_2
    public final kotlin.coroutines.Continuation<Unit> C(Object value, kotlin.coroutines.Continuation<?> completion) {
        RentedItemLoader loader = new RentedItemLoader(this.executable, (kotlin.coroutines.Continuation<? super RentedItemLoader>) completion);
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
            // The branch is decided anew on every call, so a change in the provider's
            // configuration takes effect on the next load.
            if (((FeatureAccess) this.executable.watchlistProvider$delegate.getValue()).isConfigured()) {
                RentItemsRepository repository = new RentItemsRepository();
                repository.forceUpdate = true;
                // The cast throws ClassCastException for any other non-null type, and that
                // exception lands in the catch below.
                RentItemsResponse response = (RentItemsResponse) repository.runIfEnabled();
                List<RentProgram> programs;
                RentProgram program;
                // A null response, a null program list or an empty list all end in a null item.
                // getOrNull(programs, 0) returns null on an empty list instead of throwing.
                if (response != null && (programs = response.getPrograms()) != null
                        && (program = CollectionsKt.getOrNull(programs, 0)) != null) {
                    itemOrFailure = SavedContentExecutable.mapToSavedItem(this.executable, program);
                } else {
                    itemOrFailure = null;
                }
            } else {
                new PurchasesFetchTask().runIfEnabled();
                // purchaseQuery has no ? parameters, hence the null arguments. Its LIMIT 0,1
                // yields at most the purchase with the lowest position.
                itemOrFailure = SavedContentExecutable.createItem(this.executable, CursorUtils.getDatabase().rawQuery(SavedContentQueries.purchaseQuery, null), SavedType.RENTED);
            }
        } catch (Throwable throwable) {
            itemOrFailure = AppUtils.failureResult(throwable);
        }
        Throwable error = ff0.f.V(itemOrFailure);
        if (error == null) {
            item = itemOrFailure;
        } else {
            error.getMessage();
        }
        return item;
    }
}
