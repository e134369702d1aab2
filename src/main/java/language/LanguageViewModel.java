package language;

import androidx.lifecycle.ViewModel;

import app.data.repository.MetadataRepository;
import app.profiles2.ProfileManager;
import app.session.Customer;
import app.task.CancellableTask;
import app.task.Subscriber;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Sends the app language of the active profile to the back office. MainActivity2.syncLanguage starts
 * the update through languageUpdater and keeps it in subscription; this view model is the task's
 * subscriber and hands each outcome on through submitResults, which LanguageChangeActivity collects.
 */
public final class LanguageViewModel extends ViewModel implements Subscriber<Unit> {
    public final ProfileManager profileRepository;
    public final Customer credentials;
    public final MetadataRepository languageUpdater;
    // The running update, so a newer one can unsubscribe this view model from it first.
    public CancellableTask<Unit> subscription;
    // No replay: a result reaches only a collector that is active; the latest one waits if none is.
    private final MutableSharedFlow<SubmitResult> results = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    public final Flow<SubmitResult> submitResults = results;

    public LanguageViewModel(ProfileManager profileRepository, Customer credentials, MetadataRepository languageUpdater) {
        this.profileRepository = profileRepository;
        this.credentials = credentials;
        this.languageUpdater = languageUpdater;
    }

    @Override
    public void onResult(Unit unit) {
        results.tryEmit(SubmitResult.Success.INSTANCE);
    }

    @Override
    public void onError(Throwable throwable) {
        results.tryEmit(new SubmitResult.Failure(throwable));
    }

    @Override
    protected void onCleared() {
        CancellableTask<Unit> task = subscription;
        if (task != null) {
            task.unsubscribe(this);
        }
        subscription = null;
    }
}
