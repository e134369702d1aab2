package advancedoptions;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

import recordings.advanced.AdvancedDetailsLoader;
import recordings.advanced.RecordingAdvancedDetailsParams;
import recordings.advanced.RecordingResult;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * AdvancedOptionsFragment's view model for editing an existing recording. The fragment sets
 * currentParams and launches recordings.advanced.FilterRule in this scope, which loads the details
 * through the loader of the fragment's Koin scope and publishes them in recordingResult. The
 * coroutines run on the main thread and end when the view model is cleared.
 */
public final class AdvancedOptionsViewModel extends ViewModel implements CoroutineScope {
    public final AdvancedDetailsLoader detailsLoader;
    public final CompletableJob job = SupervisorKt.SupervisorJob(null);
    public RecordingAdvancedDetailsParams currentParams;
    public final MutableLiveData<RecordingResult> recordingResult = new MutableLiveData<>();

    public AdvancedOptionsViewModel(AdvancedDetailsLoader detailsLoader) {
        rf0.Intrinsics.C(detailsLoader, "detailsLoader");
        this.detailsLoader = detailsLoader;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(this.job);
    }

    @Override
    protected void onCleared() {
        JobKt.cancel(this.job, null);
    }
}
