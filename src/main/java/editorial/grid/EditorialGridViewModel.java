/*
 * Loads one editorial feed through a cancellable task and exposes the outcome as uiState. The
 * fragment subscribes this view model to a task from the lazily resolved ContentRepository, and
 * the task then calls onResult or onError, which post a Success or an Error.
 */
package editorial.grid;

import androidx.lifecycle.MutableLiveData;

import app.data.repository.ContentRepository;
import app.editorial.EditorialModel;
import app.livedata.StagedAction;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class EditorialGridViewModel extends StagedAction implements Subscriber, KoinComponent {

    public final MutableLiveData<EditorialGridState> uiState;
    public final Lazy<ContentRepository> feedServiceLazy;
    public CancellableTask<EditorialModel> feedSubscription;
    public String feedId;

    public EditorialGridViewModel() {
        this.feedId = "";
        Scope koin = this.getKoin().getRootScope();
        feedServiceLazy = AppUtils.lazyValue(new ServiceLookup(koin, null, null));
        uiState = new MutableLiveData<>();
    }

    @Override
    public void execute() {
        Subscribable subscribable = this.feedSubscription;
        if (subscribable != null) {
            // Every subscriber of the current task is dropped, but the task reference itself is
            // kept.
            subscribable.unsubscribeAll();
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void onResult(Object data) {
        EditorialModel model = (EditorialModel) data;
        // postValue hands the value to the main thread, so this may run on a background thread; a
        // null result becomes Success(null), which the fragment shows as empty.
        uiState.postValue(new EditorialGridState.Success(model));
    }

    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        uiState.postValue(new EditorialGridState.Error(throwable));
    }
}
