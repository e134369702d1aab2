/*
 * View model for the Watch TV listings. reloadListings builds a ContentRepository request from
 * filterText and orderType, subscribes listingsCallback and restarts it, replacing any earlier
 * request. Results are posted to listingsResult, which stateLiveData links to a WatchTvConsumer.
 * listingsCallback sorts errors into sortingError, serviceError and genericError, and bindLiveData
 * links each to a consumer exposed as errorLiveData, throwableLiveData and stateLiveData2. Profile
 * add or change events turn on auto subtitles and reload; execute removes that listener and
 * detaches from the current request.
 */
package app.watchtv2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.model.watchtv.WatchTvModel;
import com.ralrevex.orionandroid.viewmodel.channel.SortingException;

import app.data.repository.ContentRepository;
import app.di.scope.KoinScope;
import app.livedata.StagedAction;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.settings.SettingsStore;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.util2.AppUtils;
import koin.scope.KoinScopeManager;

public final class WatchTvViewModel extends StagedAction implements zg0.d_2 {
    /**
     * Null before the first reload and after execute; otherwise it is the request listingsCallback
     * is subscribed to.
     */
    public CancellableTask<WatchTvModel> listingsSubscription;
    public final ff0.c_2 subscriptionManagerLazy;
    public final ff0.c_2 listingsServiceLazy;
    public final ff0.c_2 favoritesLazy;
    /**
     * Starts as "Default". Only "Most watched" routes a SortingException to sortingError.
     */
    public String orderType = "Default";
    /**
     * An empty string selects the stream request; any text of length 1 or more selects the channel
     * search.
     */
    public String filterText = "";

    public final MutableLiveData<WatchTvModel> listingsResult = new MutableLiveData<>();
    public final MutableLiveData<Throwable> sortingError = new MutableLiveData<>();
    public final MutableLiveData<Throwable> serviceError = new MutableLiveData<>();
    public final MutableLiveData<Throwable> genericError = new MutableLiveData<>();
    /**
     * One shared callback object for all requests, so unsubscribing with this same instance
     * detaches it from any earlier request.
     */
    public final Subscriber listingsCallback = new Subscriber() {
        @Override
        public void onResult(Object obj) {
            listingsResult.postValue((WatchTvModel) obj);
            // After each result, bindLiveData replaces errorLiveData, throwableLiveData and
            // stateLiveData2 with new instances; readers must read the fields again to get them.
            bindLiveData();
        }

        @Override
        public void onError(Throwable th) {
            // Routing example: orderType "Most watched" with a SortingException goes to
            // sortingError. Under "Default", a SortingException goes to the status check. An
            // IOStatusException with status 404 gives 404 / 100 = 4 and goes to serviceError. A
            // status of 500 gives 5 and goes to genericError, as does any exception that is not an
            // IOStatusException.
            if (rf0.Intrinsics.areEqual(orderType, "Most watched") && (th instanceof SortingException)) {
                sortingError.postValue(th);
            } else {
                // Status codes 4xx count as a service error
                IOStatusException iOStatusException = th instanceof IOStatusException ? (IOStatusException) th : null;
                // Integer division maps every status from 400 to 499 to 4.
                if ((iOStatusException != null && iOStatusException.statusCode / 100 == 4 ? 1 : 0) != 0) {
                    serviceError.postValue(th);
                } else {
                    genericError.postValue(th);
                }
            }

            // Each error replaces stateLiveData with a new instance linked to listingsResult,
            // built the same way as in the constructor.
            n2.r<WatchTvState> mediatorLiveData = new n2.r<>();
            mediatorLiveData.c(listingsResult, new WatchTvConsumer(mediatorLiveData, WatchTvViewModel.this));
            stateLiveData = mediatorLiveData;
        }
    };
    /**
     * Both profile events turn on auto subtitles in SettingsStore and then start a new listings
     * request.
     */
    public final EmptyProfileListener subscriptionCallback = new EmptyProfileListener() {
        @Override
        public void onProfileAdded(TeltaRel2 profile) {
            ((SettingsStore) favoritesLazy.getValue()).setAutoSubtitles(true);
            reloadListings();
        }

        @Override
        public void onProfileChanged(TeltaRel2 profile) {
            ((SettingsStore) favoritesLazy.getValue()).setAutoSubtitles(true);
            reloadListings();
        }
    };
    /**
     * Reassigned on every listings error, so observers must take it from the field again after an
     * error.
     */
    public LiveData<WatchTvState> stateLiveData;
    public LiveData<String> errorLiveData;
    public LiveData<Throwable> throwableLiveData;
    public LiveData<WatchTvErrorResult> stateLiveData2;


    /**
     * Each provider is built on the root scope of the current Koin context and wrapped with
     * AppUtils.lazyValue; the three services are then read through getValue.
     */
    public WatchTvViewModel() {
        KoinScopeManager koinContext = AppUtils.getKoinContext();
        KoinScope rootScope = koinContext.rootScope;
        SubscriptionManagerProvider subscriptionManagerProvider = new SubscriptionManagerProvider(rootScope, null, null);

        subscriptionManagerLazy = AppUtils.lazyValue(subscriptionManagerProvider);
        koinContext = AppUtils.getKoinContext();
        rootScope = koinContext.rootScope;
        ListingsServiceProvider listingsServiceProvider = new ListingsServiceProvider(rootScope, null, null);

        listingsServiceLazy = AppUtils.lazyValue(listingsServiceProvider);
        koinContext = AppUtils.getKoinContext();
        rootScope = koinContext.rootScope;
        FavoritesProvider favoritesProvider = new FavoritesProvider(rootScope, null, null);

        favoritesLazy = AppUtils.lazyValue(favoritesProvider);

        // stateLiveData is set up before bindLiveData, and the profile listener is added only
        // after every field is assigned.
        n2.r<WatchTvState> mediatorLiveData = new n2.r<>();
        mediatorLiveData.c(listingsResult, new WatchTvConsumer(mediatorLiveData, this));
        stateLiveData = mediatorLiveData;

        bindLiveData();
        // Registering here means execute must run to remove the listener from the ProfileManager.
        getSubscriptionManager().addListener(subscriptionCallback);
    }

    @Override
    public void execute() {
        // Undoes the constructor's registration and detaches from the current request. After this,
        // listingsSubscription is null, so a second call skips the unsubscribe.
        getSubscriptionManager().removeListener(subscriptionCallback);
        Subscribable cancellableTask = listingsSubscription;
        if (cancellableTask != null) {
            cancellableTask.unsubscribe(listingsCallback);
        }
        listingsSubscription = null;
    }

    public final void bindLiveData() {
        n2.r<String> mediatorLiveData = new n2.r<>();
        n2.r<Throwable> mediatorLiveData2 = new n2.r<>();
        n2.r<WatchTvErrorResult> mediatorLiveData3 = new n2.r<>();

        // SortResetConsumer and Error5xxConsumer also receive this view model, while
        // Error4xxConsumer gets only its output.
        mediatorLiveData.c(sortingError, new SortResetConsumer(this, mediatorLiveData));
        mediatorLiveData2.c(serviceError, new Error4xxConsumer(mediatorLiveData2));
        mediatorLiveData3.c(genericError, new Error5xxConsumer(mediatorLiveData3, this));

        errorLiveData = mediatorLiveData;
        throwableLiveData = mediatorLiveData2;
        stateLiveData2 = mediatorLiveData3;
    }

    public final CancellableTask<WatchTvModel> createListingsRequest() {
        String str = filterText;
        // Example: filterText "news" calls getWatchTvChannel("news", orderType); an empty
        // filterText calls getWatchTvStream(orderType).
        return str.length() >= 1 ?
                ((ContentRepository) listingsServiceLazy.getValue()).getWatchTvChannel(str, orderType) :
                ((ContentRepository) listingsServiceLazy.getValue()).getWatchTvStream(orderType);
    }

    public final void reloadListings() {
        // The old request is detached first, so its late results no longer reach listingsResult.
        Subscribable oldSubscription = listingsSubscription;
        if (oldSubscription != null)
            oldSubscription.unsubscribe(listingsCallback);

        CancellableTask<WatchTvModel> listingsSubscription2 = createListingsRequest();
        // Subscribing before restart means the callback is in place before the task runs again.
        listingsSubscription2.subscribe(listingsCallback);
        listingsSubscription2.restart();

        // Stored last, so execute and the next reload unsubscribe from this request.
        listingsSubscription = listingsSubscription2;
    }

    public final ProfileManager getSubscriptionManager() {
        // Reads the ProfileManager resolved by SubscriptionManagerProvider; the constructor and
        // execute both go through this.
        return (ProfileManager) subscriptionManagerLazy.getValue();
    }

    @Override
    public KoinScopeManager getKoin() {
        // Returns the app-wide Koin context from AppUtils rather than a scope owned by this view
        // model.
        return AppUtils.getKoinContext();
    }
}
