/*
 * Exposes favorite channel models and errors to the UI as LiveData fed by a CancellableTask from
 * MetadataRepository. The constructor subscribes ChannelsObserver, which posts each result and
 * error into one of two MutableLiveData. Each of these is mirrored into a MediatorLiveData, and
 * the mediators are exposed as favoriteModels and errors. prepare hands the current model's
 * profile id and favorite station ids back to the repository, execute unsubscribes every
 * subscriber, and resubscribe subscribes again and restarts the task.
 */
package favorites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.coachmark.DeepLinkKt;
import app.util2.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.livedata.StagedAction;
import app.data.repository.MetadataRepository;
import app.task.CancellableTask;
import app.task.Subscriber;

public final class FavoriteChannelsViewModel extends StagedAction implements zg0.d_2 {
    /**
     * The task from getSearchHistory; the constructor subscribes to it, execute clears its
     * subscribers, and resubscribe restarts it.
     */
    public final CancellableTask<FavoriteChannelModel> favoritesStream;

    public final LiveData<FavoriteChannelModel> favoriteModels;

    public final LiveData<FavoriteChannelErrorModel> errors;
    public final MutableLiveData<FavoriteChannelModel> favoritesState;
    public final MutableLiveData<FavoriteChannelErrorModel> errorState;
    /**
     * Field initializers run before the constructor body, so the repository and observer below
     * already exist when the constructor uses them.
     */
    public final MetadataRepository favoritesRepository = (MetadataRepository) getKoin().I.Z(Reflection.getOrCreateKotlinClass(MetadataRepository.class), null, null);
    public final ChannelsObserver observer = new ChannelsObserver();

    public FavoriteChannelsViewModel() {
        MutableLiveData<FavoriteChannelModel> liveEvent = new MutableLiveData<>();
        this.favoritesState = liveEvent;
        MutableLiveData<FavoriteChannelErrorModel> liveEvent2 = new MutableLiveData<>();
        this.errorState = liveEvent2;
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        MediatorLiveData mediatorLiveData2 = new MediatorLiveData();
        // A mediator pulls from its source only while it has active observers, so
        // favoriteModels.getValue() can lag favoritesState when nothing observes it.
        mediatorLiveData.addSource(liveEvent, new FavoriteChannelModelObserver(mediatorLiveData));
        mediatorLiveData2.addSource(liveEvent2, new FavoriteChannelErrorObserver(mediatorLiveData2));
        this.favoriteModels = mediatorLiveData;
        this.errors = mediatorLiveData2;
        CancellableTask<FavoriteChannelModel> search = this.favoritesRepository.getSearchHistory();
        this.favoritesStream = search;
        search.subscribe(this.observer);
    }

    public final class ChannelsObserver implements Subscriber {
        public ChannelsObserver() {
        }

        @Override // app.task.Subscriber
        public void onResult(Object obj) {
            FavoriteChannelModel model = (FavoriteChannelModel) obj;
            Intrinsics.checkNotNullParameter(model, "model");
            // postValue can be called from any thread and delivers on the main thread; if several
            // posts arrive before delivery, only the latest is kept.
            FavoriteChannelsViewModel.this.favoritesState.postValue(model);
        }

        @Override // app.task.Subscriber
        public void onError(Throwable error) {
            FavoriteChannelsViewModel.this.errorState.postValue(new FavoriteChannelErrorModel(error));
        }
    }

    @Override // app.livedata.StagedAction
    public void prepare() {

        final class SaveFavoritesAction extends Lambda implements Function0 {
            public SaveFavoritesAction() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                // Reads the mediator rather than favoritesState; nothing is sent while it holds no
                // value.
                FavoriteChannelModel value = FavoriteChannelsViewModel.this.favoriteModels.getValue();
                if (value != null) {
                    MetadataRepository metadataRepository = FavoriteChannelsViewModel.this.favoritesRepository;
                    String str = value.profileId;
                    List<FavoriteChannelItem> list = value.favoriteChannels;
                    int collectionSizeOrDefault = AppUtils.collectionSizeOrDefault(list, 10);
                    ArrayList<String> arrayList = new ArrayList<>(collectionSizeOrDefault);
                    Iterator<FavoriteChannelItem> it = list.iterator();
                    while (it.hasNext()) {
                        arrayList.add(it.next().stationServiceId);
                    }
                    // Passes the profile id and the favorites' stationServiceIds, in their sorted
                    // order, to isSubscribedTo, then restarts the returned task.
                    metadataRepository.isSubscribedTo(str, arrayList).restart();
                }
                return Unit.INSTANCE;
            }
        }
        // The action is handed to DeepLinkKt.executeAsync rather than run inline.
        DeepLinkKt.executeAsync(new SaveFavoritesAction());
    }

    @Override // app.livedata.StagedAction
    public void execute() {
        // After this, no result or error reaches ChannelsObserver until resubscribe runs.
        this.favoritesStream.unsubscribeAll();
    }

    public final void resubscribe() {
        CancellableTask<FavoriteChannelModel> favoritesStream = this.favoritesStream;
        // Subscribes before restarting, so the first result of the restarted task is not missed.
        favoritesStream.subscribe(this.observer);
        favoritesStream.restart();
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
