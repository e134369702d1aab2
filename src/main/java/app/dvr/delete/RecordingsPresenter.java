/*
 * Loads the recordings list and carries out deletes, publishing each outcome through LiveData.
 * Services come lazily from the Koin scope the first time they are read. subscribe replaces the
 * running load task with a new one from the content repository. onResult and onError then store
 * the model, move state.offset and post a success or failure result. The static helpers serve the
 * delete flow: removeRecordings trims the loaded model locally, findRecordingsForEntries maps
 * delete entries back to list items and deleteRecordings sends the edit request. execute drops all
 * subscribers of the current task.
 */
package app.dvr.delete;

import app.box.RemoteBoxService;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import app.util2.AppUtils;
import app.cq5.ConfigProvider;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrErrorType;
import app.dvr.delete2.RecordingEpisodeData;
import app.dvr.delete2.ShowInfoBase;
import app.dvr.RecordingsLoader;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import app.event.channel.DvrLoader;
import app.dvr.ndvr.SortOrder;
import app.livedata.StagedAction;
import dvr.recording.DvrRecordingItem;
import dvr.recording.DvrRecordingModel;
import app.recordings.ui.DvrFragmentSaveState;
import app.data.repository.ContentRepository;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import tracking.ldvr.InteractionSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.lifecycle.MutableLiveData;

public final class RecordingsPresenter extends StagedAction implements Subscriber, zg0.d_2 {
    public final MutableLiveData<DvrRecordingResult> events = new MutableLiveData<>();
    public final MutableLiveData<DvrDeleteEvent> selectionEvents = new MutableLiveData<>();
    public final MutableLiveData<DvrDeleteState> errorEvents = new MutableLiveData<>();
    public final MutableLiveData<QuotaState> quotaEvents = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    /**
     * Each delegate resolves its service from the Koin scope only on the first getValue call and
     * reuses it afterwards.
     */
    public final Lazy quotaService$delegate = AppUtils.lazyValue(new Function0<Object>() {
        private final ih0.a scope = getKoin().I;

        @Override
        public Object invoke() {
            return scope.Z(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null);
        }
    });

    public final Lazy profileService$delegate = AppUtils.lazyValue(new Function0<Object>() {
        private final ih0.a scope = getKoin().I;

        @Override
        public Object invoke() {
            return scope.Z(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        }
    });

    public final Lazy dvrService$delegate = AppUtils.lazyValue(new Function0<Object>() {
        private final ih0.a scope = getKoin().I;

        @Override
        public Object invoke() {
            return scope.Z(Reflection.getOrCreateKotlinClass(DvrLoader.class), null, null);
        }
    });

    public final Lazy scheduleService$delegate = AppUtils.lazyValue(new Function0<Object>() {
        private final ih0.a scope = getKoin().I;

        @Override
        public Object invoke() {
            return scope.Z(Reflection.getOrCreateKotlinClass(DvrDeleteSource.class), null, null);
        }
    });

    public final Lazy boxService$delegate = AppUtils.lazyValue(new Function0<Object>() {
        private final ih0.a scope = getKoin().I;

        @Override
        public Object invoke() {
            return scope.Z(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
        }
    });

    /**
     * The loader reads the recording state, sort option and select-all flag through these
     * suppliers each time it asks, so later changes to the fields are seen.
     */
    public final RecordingsLoader state = new RecordingsLoader(new Function0<RecordingState>() {
        @Override
        public RecordingState invoke() {
            RecordingState value = RecordingsPresenter.this.selectedRecordingState;
            if (value == null) {
                // Reading before selectedRecordingState is assigned throws
                // UninitializedPropertyAccessException instead of passing null on.
                Intrinsics.throwUninitializedPropertyAccessException("selectedRecordingState");
            }
            return value;
        }
    }, new Function0<SortOrder>() {
        @Override
        public SortOrder invoke() {
            // This is null until sortOption is assigned.
            return RecordingsPresenter.this.sortOption;
        }
    }, new Function0<Boolean>() {
        @Override
        public Boolean invoke() {
            return Boolean.valueOf(RecordingsPresenter.this.allSelected);
        }
    });

    public RecordingState selectedRecordingState;
    public SortOrder sortOption;
    public DvrRecordingModel model;
    public boolean allSelected;
    public DvrFragmentSaveState savedState;
    public final MutableLiveData<DvrErrorType> deleteErrors;
    /**
     * Only the most recent load task is kept; subscribe replaces it.
     */
    public CancellableTask<DvrRecordingModel> subscription;
    public AtomicBoolean pending;

    public RecordingsPresenter() {
        this.deleteErrors = new MutableLiveData<>();
        // Starts true; onError sets it back to true after a failed load.
        this.pending = new AtomicBoolean(true);
    }

    public final ContentRepository getBoxService() {
        return (ContentRepository) this.boxService$delegate.getValue();
    }

    public final DvrLoader getDvrService() {
        return (DvrLoader) this.dvrService$delegate.getValue();
    }

    public final DvrDeleteSource getScheduleService() {
        return (DvrDeleteSource) this.scheduleService$delegate.getValue();
    }

    public final void subscribe(RecordingsLoader recordingsLoader) {
        // setValue is synchronous and LiveData requires it on the main thread, unlike the
        // postValue calls in the result callbacks.
        this.loadingState.setValue(Boolean.TRUE);
        CancellableTask<DvrRecordingModel> cancellableTask = this.subscription;
        if (cancellableTask != null) {
            // Detaching from the previous task keeps a stale load from overwriting the model after
            // the new one arrives.
            cancellableTask.unsubscribe(this);
        }
        CancellableTask<DvrRecordingModel> tvGuide = getBoxService().getTvGuide(recordingsLoader);
        tvGuide.subscribe(this);
        // The task is subscribed before restart so its first result is not missed.
        tvGuide.restart();
        this.subscription = tvGuide;
    }

    public final void resetScroll() {
        // Offset 0 makes the next load start from the top of the list.
        this.state.offset = 0;
    }

    // Drops the deleted items from the current model and publishes the updated one.
    public static final void removeRecordings(RecordingsPresenter presenter, Collection collection) {
        DvrRecordingModel model = presenter.model;
        if (model != null) {
            ArrayList list = new ArrayList<>();
            for (DvrRecordingItem item : model.recordingItems) {
                // indexOf matches by equals, so any model item equal to a deleted one is removed.
                if (CollectionsKt.indexOf(collection, item) == -1) {
                    list.add(item);
                }
            }
            // Mask 30 keeps the model's other fields; only the items and the total count change.
            DvrRecordingModel updated = DvrRecordingModel.copy$default(model, list, null, null, null, false, model.loadedItemsCount - collection.size(), 30);
            presenter.model = updated;
            // The offset follows the reduced count so the next page load continues from the right
            // place.
            presenter.state.offset = updated.loadedItemsCount;
            presenter.events.postValue(new DvrRecordingResult.SuccessResult(updated));
        }
    }

    // Collects the UI items whose delete entries contain any of the given entries.
    public static final Collection findRecordingsForEntries(RecordingsPresenter presenter, Map map, List list) {
        Set set = new LinkedHashSet<>();
        // Every entry is checked against every item's list. The LinkedHashSet keeps each item
        // once, even when several entries match it, and keeps the order in which items were first
        // found.
        for (ShowInfoBase entry : (List<ShowInfoBase>) list) {
            for (DvrRecordingItem item : (Set<DvrRecordingItem>) map.keySet()) {
                List entries = (List) map.get(item);
                boolean found = entries != null && entries.contains(entry);
                if (found) {
                    set.add(item);
                }
            }
        }
        return set;
    }

    public static final void deleteRecordings(RecordingsPresenter presenter, DvrDeleteSelection dvrDeleteSelection, Map map, boolean z, InteractionSource interactionSource) {
        // A short swipe is reported as RECORDING_PAGE_SHORT_SWIPE and every other source as
        // RECORDING_PAGE. The flag goes both to the edit request and to the SingleDeleteObserver
        // that handles the reply.
        presenter.getDvrService().load(presenter.getBoxService().getNotifications().editRecordings(map, dvrDeleteSelection, interactionSource == InteractionSource.SHORT_SWIPE ? ActionSource.RECORDING_PAGE_SHORT_SWIPE : ActionSource.RECORDING_PAGE, z), new SingleDeleteObserver(presenter, z));
    }

    public final RecordingEpisodeData toCpeRequest(DvrRecordingItem recording) {
        String cpeId = recording.getCpeId();
        String recordingId = recording.getRecordingId();
        String recordingState = recording.getRecordingState();
        String programId = recording.getProgramId();
        String stationServiceId = recording.getStationServiceId();
        String channelTitle = recording.getChannelTitle();
        if (channelTitle == null) {
            channelTitle = "";
        }
        // The title falls back from service name to title to subtitle and finally to an empty
        // string; the channel title falls back to an empty string.
        String title = recording.getServiceName();
        if (title == null) {
            title = recording.getTitle();
            if (title == null) {
                title = recording.getSubtitle();
            }
        }
        if (title == null) {
            title = "";
        }
        // The argument order differs from the order of the reads above: station id and titles come
        // before recording id, state and program id.
        return new RecordingEpisodeData(cpeId, stationServiceId, channelTitle, title, recordingId, recordingState, programId);
    }

    @Override
    public final void execute() {
        // No-op if no load was ever started.
        Subscribable subscribable = this.subscription;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
    }

    @Override
    public final void onResult(Object result) {
        // The result is assumed to be a DvrRecordingModel; another type would throw
        // ClassCastException.
        DvrRecordingModel dvrRecordingModel = (DvrRecordingModel) result;
        this.loadingState.postValue(Boolean.FALSE);
        this.model = dvrRecordingModel;
        // The offset becomes the number of items loaded so far, so the next page starts after
        // them.
        this.state.offset = dvrRecordingModel.loadedItemsCount;
        this.events.postValue(new DvrRecordingResult.SuccessResult(dvrRecordingModel));
    }

    @Override
    public final void onError(Throwable th) {
        this.loadingState.postValue(Boolean.FALSE);
        // A failed load leaves the previous model and offset untouched and only resets the pending
        // flag.
        this.pending.set(true);
        this.events.postValue(new DvrRecordingResult.FailureResult(th));
    }

    @Override
    public final zg0.a getKoin() {
        // All five lazy services are resolved through this global Koin context.
        return AppUtils.getKoinContext();
    }
}
