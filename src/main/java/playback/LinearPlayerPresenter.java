/*
 * Builds the LinearPlayerModel for a player screen in executeChecked and pushes each improved
 * version to its subscribers. The run fetches the playback item, decides whether the connection is
 * allowed, loads a title and stores a first model. With subscribers present, it emits that model,
 * starts a zapping call whose tiles refresh the model through zappingUpdater, and then adds item
 * details and a country check. executeChecked and zappingUpdater share the linearPlayerModel
 * field, and subscribe, unsubscribe and unsubscribeAll keep the zapping call's subscription in
 * step with this task's own. Services come lazily from the Koin root scope.
 */
package playback;

import app.util.CommonExtensionsKt;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.listing2.DetailsParams;
import app.listing2.ItemDetailsLoader;
import app.listing2.PlaybackTitleLoader;
import app.listing2.StationStreamingFlagQuery;
import app.media.model.ProgramItem;
import app.playback3.PlaybackItem;
import app.playback3.ExternalAppPlaybackTask;
import app.cq5.ConfigProvider;
import app.session.Customer;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscribable;
import app.task.Subscriber;
import app.task.TaskFactory;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.details.viewmodel.TitleCardLoader;
import app.util2.AppUtils;
import app.data.repository.ContentRepository;
import app.watchtv.ProgrammeTileSource;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.cq5.ConnectionType;

import java.util.Collection;

public final class LinearPlayerPresenter extends ThrowingTask implements KoinComponent {
    /**
     * Unset until executeChecked builds it; every read checks it and throws
     * UninitializedPropertyAccessException while it is null, and each later step replaces it with
     * an updated copy.
     */
    public LinearPlayerModel linearPlayerModel;
    /**
     * Null until the first zapping call starts; cancelZapping only unsubscribes it and keeps the
     * reference, so subscribe can attach zappingUpdater to it again.
     */
    public CancellableTask<ProgrammeTileSource> zappingCall;
    public final PlayerParams playerParams;
    public final String initialStationId;
    public final TitleCardCountryCheck titleCardCheck;
    /**
     * These three lazies resolve ConfigProvider, ContentRepository and Customer from the Koin root
     * scope through the provider lambdas in this package.
     */
    public final Lazy connectionInfo;
    public final Lazy viewModelFactory;
    public final Lazy countryCheckModel;
    /**
     * Attached to the zapping call; it relays matching tiles into the model and on to this task's
     * subscribers.
     */
    public final Subscriber<ProgrammeTileSource> zappingUpdater;

    public LinearPlayerPresenter(PlayerParams params, String stationId) {
        Intrinsics.checkNotNullParameter(params, "playerParams");
        Intrinsics.checkNotNullParameter(stationId, "initialStationId");
        this.playerParams = params;
        this.initialStationId = stationId;
        this.titleCardCheck = new TitleCardCountryCheck();
        this.connectionInfo = AppUtils.lazyValue(new ConnectionInfoProvider(AppUtils.getKoinContext().rootScope, null, null));
        this.viewModelFactory = AppUtils.lazyValue(new StationViewModelProvider(AppUtils.getKoinContext().rootScope, null, null));
        this.countryCheckModel = AppUtils.lazyValue(new CountryCheckModelProvider(AppUtils.getKoinContext().rootScope, null, null));
        this.zappingUpdater = new Subscriber<ProgrammeTileSource>() {

            @Override
            public void onResult(ProgrammeTileSource it) {
                try {
                    String resolvedId = LinearPlayerPresenter.this.playerParams.getItemId();
                    // A tile is applied only when the channel name at its first index equals
                    // playerParams.getItemId(), ignoring case; null tiles and tiles for other
                    // channels are dropped.
                    if (it != null && StringsKt.equals(resolvedId, it.getChannelName(it.getFirstIndex()), true)) {
                        LinearPlayerPresenter presenter = LinearPlayerPresenter.this;
                        LinearPlayerModel currentModel = presenter.linearPlayerModel;
                        // A tile that arrives before executeChecked has stored a model throws here
                        // and is caught below, so it is dropped instead of applied.
                        if (currentModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                            throw null;
                        }
                        // Replaces the model with a copy that carries the new tile, then emits
                        // that copy.
                        presenter.linearPlayerModel = LinearPlayerModel.copy(currentModel, null, false, null, it, false, false, null, 119);
                        Intrinsics.stringPlus("zapping model is updated: ", it);
                        LinearPlayerModel updatedModel = presenter.linearPlayerModel;
                        if (updatedModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                            throw null;
                        }
                        presenter.sendResultToSubscribers(updatedModel);
                    }
                } catch (Exception e) {
                    Intrinsics.stringPlus("zapping model is updated result failed ", e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Zapping errors leave both the model and the subscribers untouched.
                Intrinsics.checkNotNullParameter(throwable, "throwable");
            }
        };
    }

    /**
     * Does nothing before the first zapping call; otherwise it detaches every subscriber from that
     * call, including zappingUpdater.
     */
    public final void cancelZapping() {
        Subscribable subscribable = this.zappingCall;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
    }

    public final ContentRepository getViewModelFactory() {
        return (ContentRepository) this.viewModelFactory.getValue();
    }

    @Override
    public Object executeChecked() {
        // Any throwable, checked or not, is rethrown unchanged through rethrow at the end.
        try {
            PlayerParams params = this.playerParams;
            ItemDescription itemDescription = params.itemDescription;
            int playbackType = params.playbackType;
            long offset = params.offset;
            Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
            TitleCardLoader titleCardViewModelFactory = (TitleCardLoader) getViewModelFactory().getSearchConfig();
            Subscribable playbackCall;
            // Playback type 1 loads the asset through the title card loader, using asset type,
            // playback mode and offset; any other type runs an ExternalAppPlaybackTask built from
            // the description and asset type only, via Scheduler.Executors2.computeOn.
            if (playbackType == 1) {
                PlayerParams replayParams = this.playerParams;
                playbackCall = titleCardViewModelFactory.fetchAssetCached(itemDescription, replayParams.videoAssetType, replayParams.playbackMode, offset);
            } else {
                VideoAssetType videoAssetType = this.playerParams.videoAssetType;
                playbackCall = ((TaskFactory) Scheduler.Executors2.computeOn(new ExternalAppPlaybackTask(itemDescription, videoAssetType))).createTask();
            }
            Object playbackResult = playbackCall.execute();
            // A null playback result fails here, before any model exists.
            Intrinsics.checkNotNullExpressionValue(playbackResult, "viewModelFactory.getTitleCardViewModelFactory().run {\n            if (type == PlaybackType.REPLAY) {\n                getListingPlaybackExecutable(\n                        itemDescription,\n                        playerParams.videoAssetType,\n                        playerParams.playbackMode,\n                        offset\n                )\n            } else {\n                getStationPlaybackExecutable(\n                        itemDescription,\n                        playerParams.videoAssetType\n                )\n            }\n        }.execute()");
            PlaybackItem playbackItem = (PlaybackItem) playbackResult;
            StationDescription stationDescription = itemDescription.getStationDescription();
            String stationId;
            // A missing station description or id falls back to an empty id, so the flag query and
            // the zapping call always get a non-null string.
            if (stationDescription == null || (stationId = stationDescription.getStationId()) == null) {
                stationId = "";
            }

            boolean connectionAllowed;
            // Unrestricted VIP customers skip both the streaming flag check and the connection
            // type check.
            if (!((Customer) this.countryCheckModel.getValue()).isUnrestrictedVip()) {
                Object flagResult;
                // The flag query runs synchronously; a throw is passed to AppUtils.failureResult
                // instead of aborting the run.
                try {
                    getViewModelFactory().getSearchConfig();
                    flagResult = (Boolean) ((Scheduler.Executors2.ExecutorTask) ((TaskFactory) Scheduler.Executors2.computeOn(new StationStreamingFlagQuery(stationId))).createTask()).execute();
                } catch (Throwable e) {
                    flagResult = AppUtils.failureResult(e);
                }
                // A result of the type tested here counts as no flag, so it takes the same path as
                // false.
                Boolean streamingFlag = (Boolean) (flagResult instanceof ff0.f.a ? null : flagResult);
                if (streamingFlag == null || !streamingFlag.booleanValue()) {
                    boolean networkTypeIsZero = CommonExtensionsKt.getNetworkType(CursorUtils.getContext()) == 0;
                    ConnectionType connectionType = ((ConfigProvider) this.connectionInfo.getValue()).getConnectionType();
                    // ALL always gives false; MOBILE gives false only when the network type is 0;
                    // any other type gives true, so MOBILE with network type 1 is allowed.
                    connectionAllowed = connectionType != ConnectionType.ALL
                            && (!networkTypeIsZero || connectionType != ConnectionType.MOBILE);
                } else {
                    connectionAllowed = true;
                }
            } else {
                connectionAllowed = true;
            }

            int titlePlaybackType = this.playerParams.playbackType;
            // The title is loaded synchronously, using the same playback type.
            String title = (String) new PlaybackTitleLoader(itemDescription, titlePlaybackType).execute();
            // The first model has no tile and no details yet.
            this.linearPlayerModel = new LinearPlayerModel(playbackItem, connectionAllowed, title, null, false, true, null);

            LinearPlayerModel result;
            // With no subscribers, the bare model is returned at once; zapping and details are
            // fetched only when someone is subscribed.
            if (getSubscribers().isEmpty()) {
                result = this.linearPlayerModel;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                    throw null;
                }
            } else {
                LinearPlayerModel initialModel = this.linearPlayerModel;
                if (initialModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                    throw null;
                }
                // Subscribers see the first model before the slower zapping and details calls run.
                sendResultToSubscribers(initialModel);
                // Any exception in this block is caught and ignored, so a failed zapping call
                // still lets the details step below run.
                try {
                    Intrinsics.checkNotNullParameter(stationId, "selectedStationId");
                    // Cancels any previous zapping call first, so only the call built next feeds
                    // zappingUpdater.
                    cancelZapping();
                    CancellableTask<ProgrammeTileSource> call = getViewModelFactory().getCastInfo(stationId, this.initialStationId);
                    // The updater is attached and the call stored before execute, so later tile
                    // pushes reach zappingUpdater and subscribe can reattach to the stored call.
                    call.subscribe(this.zappingUpdater);
                    this.zappingCall = call;
                    // The synchronous result gives the first tile, which is copied into the model
                    // together with a true flag and then emitted.
                    Object zappingResult = call.execute();
                    Intrinsics.checkNotNullExpressionValue(zappingResult, "zappingCall.execute()");
                    ProgrammeTileSource programmeTile = (ProgrammeTileSource) zappingResult;
                    LinearPlayerModel currentModel = this.linearPlayerModel;
                    if (currentModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                        throw null;
                    }
                    sendResultToSubscribers(this.linearPlayerModel = LinearPlayerModel.copy(currentModel, null, false, null, programmeTile, true, false, null, 103));
                    // If every subscriber has left by now, the run ends here with the zapping
                    // model and skips the details load.
                    if (getSubscribers().isEmpty()) {
                        result = this.linearPlayerModel;
                        if (result == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                            throw null;
                        }
                        return result;
                    }
                } catch (Exception e) {
                }

                // Details are loaded only for a non-empty item description; failures are ignored,
                // and the model from the earlier steps is returned.
                if (!this.playerParams.itemDescription.isEmpty()) {
                    try {
                        getViewModelFactory().getSearchConfig();
                        ItemDescription detailsDescription = this.playerParams.itemDescription;
                        DetailsParams detailsParams = new DetailsParams(detailsDescription, false, null, null, false, false, null, null, 254);
                        ProgramItem titleCardDetailsModel = (ProgramItem) ((Scheduler.Executors2.ExecutorTask) ((TaskFactory) Scheduler.Executors2.computeOn(new ItemDetailsLoader(detailsParams))).createTask()).execute();
                        // Without details, the model is kept as is but still emitted; with
                        // details, TitleCardCountryCheck decides the country flag stored next to
                        // them.
                        if (titleCardDetailsModel != null) {
                            Intrinsics.checkNotNullParameter(titleCardDetailsModel, "titleCardDetailsModel");
                            boolean countryAllowed = this.titleCardCheck.isCountryAllowed(titleCardDetailsModel);
                            LinearPlayerModel currentModel = this.linearPlayerModel;
                            if (currentModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                                throw null;
                            }
                            this.linearPlayerModel = LinearPlayerModel.copy(currentModel, null, false, null, null, false, countryAllowed, titleCardDetailsModel, 31);
                        }
                        Collection subscribers = getSubscribers();
                        Intrinsics.checkNotNullExpressionValue(subscribers, "subscribers");
                        if (!subscribers.isEmpty()) {
                            LinearPlayerModel currentModel = this.linearPlayerModel;
                            if (currentModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                                throw null;
                            }
                            sendResultToSubscribers(currentModel);
                        }
                    } catch (Exception e) {
                    }
                }

                result = this.linearPlayerModel;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("linearPlayerModel");
                    throw null;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void subscribe(Subscriber update) {
        Intrinsics.checkNotNullParameter(update, "update");
        super.subscribe(update);
        Subscribable subscribable = this.zappingCall;
        if (subscribable != null) {
            subscribable.subscribe(this.zappingUpdater);
        }
    }

    @Override
    public void unsubscribe(Subscriber update) {
        Intrinsics.checkNotNullParameter(update, "update");
        super.unsubscribe(update);
        // When the last subscriber leaves, the zapping call stops.
        if (getSubscribers().isEmpty()) {
            cancelZapping();
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Clearing all subscribers also detaches everything from the zapping call.
        cancelZapping();
    }

    // Rethrows checked exceptions from execute() without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
