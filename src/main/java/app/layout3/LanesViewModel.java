/*
 * Holds one lane fetch across fragment recreation. The current task sits in subscription, and
 * lanesCallback posts each result into lanesData and each error, as its String.valueOf text, into
 * errorData. The public lanes and error LiveData are built from those two, with LanesObserver
 * turning a LanesModel into the lane list. execute detaches the callback from the current task.
 */
package app.layout3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.livedata.StagedAction;

import com.ralrevex.orionandroid.model.tilelines.LaneModel;
import com.ralrevex.orionandroid.model.tilelines.LanesModel;

import java.util.List;

public final class LanesViewModel extends StagedAction implements zg0.d_2 {
    public CancellableTask<LanesModel> subscription;
    public List<LaneModel> cachedLanes;
    public final ff0.c_2 dataSource;
    public final MutableLiveData<LanesModel> lanesData;
    public final MutableLiveData<String> errorData;
    public final Subscriber lanesCallback;
    public final LiveData<List<LaneModel>> lanes;
    public final LiveData<String> error;

    public LanesViewModel() {
        ih0.a scope = getKoin().I;
        // The data source comes from KoinLazyInitializer, which looks up CqDataSource in the
        // captured Koin scope.
        dataSource = nc0.a.k1(new KoinLazyInitializer(scope, null, null));
        lanesData = new MutableLiveData<>();
        errorData = new MutableLiveData<>();
        lanesCallback = new Subscriber() {
            @Override
            public void onResult(Object o) {
                LanesModel model = (LanesModel) o;
                // postValue may be called from any thread and delivers on the main thread, so the
                // thread the task reports on does not matter.
                LanesViewModel.this.lanesData.postValue(model);
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf gives the throwable's toString text, or "null" for a null
                // argument.
                LanesViewModel.this.errorData.postValue(String.valueOf(e));
            }
        };
        n2.r<List<LaneModel>> lanesMediator = new n2.r<>();
        n2.r<String> errorMediator = new n2.r<>();
        // Raw results pass through LanesObserver before reaching the lanes observers. Errors are
        // forwarded unchanged.
        lanesMediator.c(lanesData, new LanesObserver(this, lanesMediator));
        errorMediator.c(errorData, new ErrorMediatorObserver(errorMediator));
        lanes = lanesMediator;
        error = errorMediator;
    }

    @Override
    public void execute() {
        Subscribable subscribable = this.subscription;
        if (subscribable != null) {
            subscribable.unsubscribe(this.lanesCallback);
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
