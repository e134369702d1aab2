/*
 * View model for one group of recordings. It loads the group and deletes items from it, and it
 * publishes outcomes through LiveData that the screen observes. Loading keeps one current task in
 * recordingsObservable and deleting keeps one in deleteObservable. Starting a new load or delete
 * first calls unsubscribeAll on the previous task of that kind. Task callbacks arrive through the
 * inner observer classes, which use postValue. The two delete methods use setValue to publish the
 * pending action synchronously before any work starts.
 */
package app.myvideos.recordings;

import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.dvr.ndvr.DeleteRecordingsTask2;
import dvr.recording.DvrRecordingItem;
import dvr.recording.DvrRecordingModel;
import app.data.repository.ContentRepository;
import functional.Lazy;
import kotlin.Unit;
import tracking.ldvr.InteractionSource;
import app.util2.AppUtils;
import app.kotlin.internal.Intrinsics;
import app.dvr.recordings.RecordingRepository;
import app.dvr.recordings.RecordingTypeMarker;
import app.dvr.delete2.DvrErrorType;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.task.TaskFactory;
import app.task.Scheduler;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import app.livedata.StagedAction;
import androidx.lifecycle.MutableLiveData;

public final class RecordingGroupViewModel extends StagedAction implements KoinComponent {
    public final Lazy eosBoxDataLazy = AppUtils.lazyValue(new EosBoxRepositoryProvider(getKoin().I, null, null));
    public final Lazy boxLoaderLazy = AppUtils.lazyValue(new BoxLoaderProvider(getKoin().I, null, null));
    public final Lazy recordingServiceLazy = AppUtils.lazyValue(new RecordingServiceProvider(getKoin().I, null, null));
    /**
     * Current load task, replaced on each loadRecordings call and unsubscribed by execute.
     */
    public CancellableTask<DvrRecordingModel> recordingsObservable;
    /**
     * Shared by deleteItems and deleteBoxRecordings, so starting either kind of delete
     * unsubscribes whichever delete was current before.
     */
    public CancellableTask<Unit> deleteObservable;
    /**
     * Receives RecordingsSuccess or RecordingsError from RecordingsObserver.
     */
    public final MutableLiveData<RecordingsResult> itemsData = new MutableLiveData<>();
    /**
     * Set to false by RecordingLoadCallback.showMessage right after it posts the error type to
     * errorData.
     */
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    /**
     * Holds the RecordingsAction.Delete set when a delete starts and also the failures posted by
     * both delete observers.
     */
    public final MutableLiveData<RecordingsAction> deleteErrors = new MutableLiveData<>();
    public final MutableLiveData<Integer> countData = new MutableLiveData<>();
    public final MutableLiveData<DvrErrorType> errorData = new MutableLiveData<>();

    /**
     * Observer for deleteBoxRecordings: a success publishes nothing, and a failure is posted as a
     * LoadResult.LoadError that holds only the throwable.
     */
    public final class DeleteObserver implements Subscriber {
        public DeleteObserver() {
        }

        @Override
        public void onResult(Object model) {
            Intrinsics.C((Unit) model, "model");
        }

        @Override
        public void onError(Throwable error) {
            RecordingGroupViewModel.this.deleteErrors.postValue(new LoadResult.LoadError(error));
        }
    }

    /**
     * Observer for deleteItems: it keeps the origin and both item collections, so the posted
     * DeleteResult.DeleteError carries them alongside the throwable.
     */
    public final class DeleteWithItemsObserver implements Subscriber {
        public final Collection<DvrRecordingItem> itemsToDelete;
        public final List<DvrRecordingItem> allItems;
        public final InteractionSource origin;

        public DeleteWithItemsObserver(InteractionSource origin, Collection<? extends DvrRecordingItem> itemsToDelete, List<? extends DvrRecordingItem> allItems) {
            Intrinsics.C(origin, "origin");
            Intrinsics.C(itemsToDelete, "itemsToDelete");
            Intrinsics.C(allItems, "allItems");
            this.origin = origin;
            this.itemsToDelete = (Collection<DvrRecordingItem>) itemsToDelete;
            this.allItems = (List<DvrRecordingItem>) allItems;
        }

        @Override
        public void onResult(Object model) {
            Intrinsics.C((Unit) model, "model");
        }

        @Override
        public void onError(Throwable error) {
            RecordingGroupViewModel.this.deleteErrors.postValue(new DeleteResult.DeleteError(origin, itemsToDelete, allItems, error));
        }
    }

    public final class RecordingsObserver implements Subscriber {
        public RecordingsObserver() {
        }

        @Override
        public void onResult(Object model) {
            DvrRecordingModel dvrRecordingModel = (DvrRecordingModel) model;
            Intrinsics.C(dvrRecordingModel, "model");
            // The flag is true when itemsData held no value at callback time, for example the
            // first result after the view model is created; once any success or error has been
            // stored, later successes pass false.
            RecordingGroupViewModel.this.itemsData.postValue(new RecordingsResult.RecordingsSuccess(dvrRecordingModel, RecordingGroupViewModel.this.itemsData.getValue() == null));
        }

        @Override
        public void onError(Throwable error) {
            RecordingGroupViewModel.this.itemsData.postValue(new RecordingsResult.RecordingsError(error));
        }
    }

    @Override
    public void execute() {
        Subscribable subscribable = recordingsObservable;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
        subscribable = deleteObservable;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final ContentRepository getRecordingService() {
        return (ContentRepository) this.recordingServiceLazy.getValue();
    }

    /**
     * Deletes itemsToDelete in the context of allItems by running DeleteRecordingsTask2 on a
     * computation executor. It must be called on the main thread because the pending action is
     * published with setValue.
     */
    public final void deleteItems(InteractionSource origin, Collection<? extends DvrRecordingItem> itemsToDelete, List<? extends DvrRecordingItem> allItems) {
        Intrinsics.C(origin, "origin");
        Intrinsics.C(itemsToDelete, "itemsToDelete");
        Intrinsics.C(allItems, "allItems");
        // Publishing the pending Delete synchronously before the task starts means observers see
        // it before any failure that the task posts later.
        this.deleteErrors.setValue(new RecordingsAction.Delete(origin, itemsToDelete));
        Subscribable subscribable = this.deleteObservable;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
        // Throws NullPointerException if the service returns null here and ClassCastException if
        // the value is not a RecordingRepository; both happen before any task is created.
        Objects.requireNonNull((RecordingRepository) getRecordingService().getNotificationSettings());
        CancellableTask task = ((TaskFactory) Scheduler.Executors2.computeOn(new DeleteRecordingsTask2(itemsToDelete, allItems, origin))).createTask();
        DeleteWithItemsObserver observer = new DeleteWithItemsObserver(origin, itemsToDelete, allItems);
        // The cast requires createTask to return an ExecutorTask; any other CancellableTask throws
        // ClassCastException here.
        Scheduler.Executors2.ExecutorTask queuedTask = (Scheduler.Executors2.ExecutorTask) task;
        // The observer is attached to the task's source before the task is handed to its executor,
        // so the task cannot finish before the observer is in place.
        queuedTask.source.subscribe(observer);
        queuedTask.executor.execute(queuedTask);
        this.deleteObservable = task;
    }

    /**
     * Starts a fresh load of the group described by the arguments, and RecordingsObserver posts
     * its outcome to itemsData.
     */
    public final void loadRecordings(GroupedArguments arguments) {
        Intrinsics.C(arguments, "arguments");
        Subscribable subscribable = this.recordingsObservable;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
        RecordingTypeMarker recordingSource = getRecordingService().getNotificationSettings();
        CancellableTask<DvrRecordingModel> recordingsTask = ((RecordingRepository) recordingSource).scheduleRecording(arguments.recordingState, arguments.recordingShowId, arguments.channelId, arguments.isAdult, arguments.cpeId);
        // Subscribing before restart makes sure the first result of the restarted task reaches
        // RecordingsObserver.
        recordingsTask.subscribe(new RecordingsObserver());
        recordingsTask.restart();
        this.recordingsObservable = recordingsTask;
    }

    public final void deleteBoxRecordings(InteractionSource origin, Collection<? extends DvrRecordingItem> itemsToDelete, String recordingShowId, String channelId, boolean isAdult) {
        Intrinsics.C(origin, "origin");
        Intrinsics.C(itemsToDelete, "itemsToDelete");
        Intrinsics.C(recordingShowId, "recordingShowId");
        Intrinsics.C(channelId, "channelId");
        this.deleteErrors.setValue(new RecordingsAction.Delete(origin, itemsToDelete));
        // Only SHORT_SWIPE maps to the short-swipe action source; for example, any other origin
        // gives RECORDING_GROUP_PAGE.
        ActionSource actionSource = origin == InteractionSource.SHORT_SWIPE ? ActionSource.RECORDING_GROUP_PAGE_SHORT_SWIPE : ActionSource.RECORDING_GROUP_PAGE;
        Subscribable subscribable = this.deleteObservable;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
        // This path calls the service's editSeriesEpisodes for the show and channel. Its failures
        // reach deleteErrors through DeleteObserver as LoadError without the item lists, unlike
        // deleteItems.
        CancellableTask<Unit> deleteTask = getRecordingService().getNotifications().editSeriesEpisodes(itemsToDelete, recordingShowId, channelId, isAdult, actionSource);
        deleteTask.subscribe(new DeleteObserver());
        deleteTask.restart();
        this.deleteObservable = deleteTask;
    }
}
