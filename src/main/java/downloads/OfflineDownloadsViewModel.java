/*
 * View model for the offline downloads screen that carries download sections and storage state
 * from background tasks into LiveData. resubscribe starts a fresh downloads task and a restarted
 * storage task, each feeding a private MutableLiveData through an inner observer with postValue.
 * The public downloads, errors and status fields are MediatorLiveData built on those private
 * values. execute stops everything: it drops all subscribers of both tasks and detaches the
 * repository's two observers.
 */
package downloads;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.livedata.StagedAction;

import app.offline3.AssetRepository;
import app.offline3.OfflineDownloadsManager;
import app.offline3.AbstractDownloadRepository;
import app.offline3.StorageModel;

import app.saved.SavedContentSource;

import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;

import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;

import kotlin.Lazy;

import org.koin.core.scope.Scope;

@SuppressWarnings("unused")
public final class OfflineDownloadsViewModel extends StagedAction implements zg0.d_2 {
    /**
     * Taken from the downloads manager once, at construction; every later task and observer call
     * uses this same repository.
     */
    public final AssetRepository<IDownloadsSectionModel> downloadsSection;
    public final Lazy statusManagerLazy;
    /**
     * Private write side fed by the observers; screens read the downloads, errors and status
     * fields instead.
     */
    public final MutableLiveData<IDownloadsSectionModel> downloadsLiveData;
    public final MutableLiveData<Throwable> errorLiveData;
    public final MutableLiveData<StorageModel> statusLiveData;
    public final LiveData<IDownloadsSectionModel> downloads;
    public final LiveData<Throwable> errors;
    public final LiveData<StorageModel> status;
    public final DownloadsObserver downloadsObserver;
    public final StatusObserver statusObserver;

    /**
     * The latest task handles, replaced on each resubscribe; they stay null until the first call,
     * and the null checks in execute and resubscribe rely on that.
     */
    public CancellableTask<IDownloadsSectionModel> downloadsSubscription;
    public CancellableTask<StorageModel> statusSubscription;
    public final Lazy downloadsManagerLazy;

    public OfflineDownloadsViewModel() {
        Scope koinScope = this.getKoin().I.scope;
        this.downloadsManagerLazy = nc0.a.k1(new DownloadsManagerFactory(koinScope, null, null));
        // getValue resolves the manager during construction, so the Koin definition must be
        // available whenever the view model is created.
        this.downloadsSection = ((OfflineDownloadsManager) this.downloadsManagerLazy.getValue()).getDownloadsSections();
        Scope koinScope2 = this.getKoin().I.scope;
        this.statusManagerLazy = nc0.a.k1(new StatusManagerFactory(koinScope2, null, null));
        this.downloadsLiveData = new MutableLiveData<>();
        this.errorLiveData = new MutableLiveData<>();
        this.statusLiveData = new MutableLiveData<>();
        this.downloadsObserver = new DownloadsObserver();
        this.statusObserver = new StatusObserver();
        // Each mediator has exactly one private source, registered with its own observer, and is
        // then exposed through a LiveData-typed field.
        MediatorLiveData<IDownloadsSectionModel> mediatorLiveData = new MediatorLiveData<>();
        MediatorLiveData<Throwable> mediatorLiveData2 = new MediatorLiveData<>();
        MediatorLiveData<StorageModel> mediatorLiveData3 = new MediatorLiveData<>();
        mediatorLiveData.addSource(this.downloadsLiveData, new DownloadSectionObserver(mediatorLiveData));
        mediatorLiveData2.addSource(this.errorLiveData, new DownloadErrorObserver(mediatorLiveData2));
        mediatorLiveData3.addSource(this.statusLiveData, new DownloadStorageObserver(mediatorLiveData3));
        this.downloads = mediatorLiveData;
        this.errors = mediatorLiveData2;
        this.status = mediatorLiveData3;
    }

    @Override
    public void execute() {
        // unsubscribeAll drops every subscriber of the tasks, not only this view model's
        // observers; resubscribe detaches only its own.
        if (this.downloadsSubscription != null) {
            this.downloadsSubscription.unsubscribeAll();
        }
        if (this.statusSubscription != null) {
            this.statusSubscription.unsubscribeAll();
        }

        AssetRepository<IDownloadsSectionModel> downloadsSections = this.downloadsSection;
        if (downloadsSections != null) {
            // downloadsSection must be an AbstractDownloadRepository. Both observers are removed before
            // pausing, mirroring the resume-then-add order in resubscribe.
            AbstractDownloadRepository offlineSectionsSource = (AbstractDownloadRepository) downloadsSections;
            offlineSectionsSource.virtuoso.removeObserver(offlineSectionsSource.queueObserver);
            offlineSectionsSource.virtuoso.removeObserver(offlineSectionsSource.engineObserver);
            offlineSectionsSource.virtuoso.B();
        }
    }

    /**
     * Replaces both subscriptions. Only this view model's own observers are removed from the old
     * tasks before the new ones are created.
     */
    public final void resubscribe() {
        if (this.downloadsSubscription != null) {
            this.downloadsSubscription.unsubscribe(this.downloadsObserver);
        }

        if (this.statusSubscription != null) {
            this.statusSubscription.unsubscribe(this.statusObserver);
        }
        // The observer is subscribed before the task is executed, so it is attached before this
        // execution can produce a result.
        CancellableTask<IDownloadsSectionModel> downloadsTask = Scheduler.Executors2.computeOn(this.downloadsSection).createTask();
        ((Scheduler.Executors2.ExecutorTask)downloadsTask).source.subscribe(this.downloadsObserver);
        ((Scheduler.Executors2.ExecutorTask)downloadsTask).executor.execute((Scheduler.Executors2.ExecutorTask) downloadsTask);
        AssetRepository<IDownloadsSectionModel> itemAssetRepository = this.downloadsSection;
        if (itemAssetRepository != null) {
            AbstractDownloadRepository offlineSectionsSource = (AbstractDownloadRepository) itemAssetRepository;
            offlineSectionsSource.virtuoso.C();
            offlineSectionsSource.virtuoso.addObserver(offlineSectionsSource.queueObserver);
            offlineSectionsSource.virtuoso.addObserver(offlineSectionsSource.engineObserver);
        }
        // The storage task comes ready-made from the source and is restarted rather than created
        // and executed here; subscribe again comes first.
        CancellableTask<StorageModel> cancellableTask = ((SavedContentSource) this.statusManagerLazy.getValue()).getSavedState();
        cancellableTask.subscribe(this.statusObserver);
        cancellableTask.restart();
        // The fields are updated last, so the next resubscribe or execute acts on these tasks.
        this.downloadsSubscription = downloadsTask;
        this.statusSubscription = cancellableTask;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * Forwards each section model or error from the downloads task with postValue, which may be
     * called from a background thread.
     */
    public final class DownloadsObserver implements Subscriber {
        @Override
        public void onResult(final Object result) {
            IDownloadsSectionModel model = (IDownloadsSectionModel) result;
            OfflineDownloadsViewModel.this.downloadsLiveData.postValue(model);
        }

        @Override
        public void onError(final Throwable throwable) {
            OfflineDownloadsViewModel.this.errorLiveData.postValue(throwable);
        }
    }

    /**
     * Posts storage results to statusLiveData. Storage errors are not posted to errorLiveData;
     * only the downloads task feeds errors.
     */
    public final class StatusObserver implements Subscriber {
        @Override
        public void onResult(final Object result) {
            StorageModel model = (StorageModel) result;
            OfflineDownloadsViewModel.this.statusLiveData.postValue(model);
        }

        @Override
        public void onError(final Throwable throwable) {
            if (throwable != null) {
                throwable.getMessage();
            }
        }
    }
}
