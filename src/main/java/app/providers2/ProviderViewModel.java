/*
 * Holds the request side for ProvidersFragment: the repository reached through apiClient, the
 * running CancellableTask and the id that task was started for. As the task's Subscriber, it turns
 * each result into ProviderState.Success and each error into ProviderState.Error on stateStream.
 * The execute method unsubscribes everything from the current task.
 */
package app.providers2;

import app.livedata.StagedAction;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;

import provider.ProviderModel;
import androidx.lifecycle.MutableLiveData;

public final class ProviderViewModel extends StagedAction implements Subscriber, zg0.d_2 {
    public final ff0.c_2 apiClient;
    public CancellableTask<ProviderModel> providerSubscription;
    /**
     * Compared with the fragment's id in onDone to choose between posting a Reset event and
     * starting a new request.
     */
    public String providerId;

    public final MutableLiveData<ProviderState> stateStream;
    public final MutableLiveData<ProviderEvent> eventStream;

    @Override
    public void execute() {
        Subscribable task = providerSubscription;
        if (task != null) {
            task.unsubscribeAll();
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public void onResult(Object object) {
        ProviderModel data = (ProviderModel) object;
        // postValue may be called from any thread. Observers get the value on the main thread, and
        // if several values are posted before that happens, only the last one arrives.
        stateStream.postValue(new ProviderState.Success(data));
    }

    @Override
    public void onError(Throwable throwable) {
        rf0.Intrinsics.C(throwable, "throwable");
        stateStream.postValue(new ProviderState.Error(throwable));
    }

    public ProviderViewModel() {
        ih0.a rootScope = getKoin().I;
        this.apiClient = nc0.a.k1(new ClientInitializer(rootScope, null, null));
        this.stateStream = new MutableLiveData<>();
        this.eventStream = new MutableLiveData<>();
    }

}
