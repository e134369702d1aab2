/*
 * Runs once the auto-delete save started by saveAutoDelete has finished. It forwards the saved
 * flag to the caller's listener, and only on success does it start an UpdateAutoDeleteTask for the
 * known customer and report the new flag through the presenter's TrackingReporter.
 */
package app.defaultbox;

import app.personalization.UpdateAutoDeleteTask;
import app.recording2.RecordingUtils;
import app.task.Scheduler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaddingDisableSaver extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> resultListener;
    public final PaddingSettingsPresenter presenter;
    public final boolean enabled;

    @Override
    public Object invoke(Object result) {
        boolean saved = (Boolean) result;
        // The caller hears the outcome first, whether or not the save worked; for false nothing
        // else happens.
        this.resultListener.invoke(saved);

        if (saved) {
            PaddingSettingsPresenter presenter = this.presenter;
            String customerId = presenter.customerId;
            // customerId is null until ProfileLoadCallback has stored the customer, so before then
            // the background task is skipped while the report below still runs.
            if (customerId != null) {
                boolean enabled = this.enabled;
                Scheduler.Executors2.computeOn(
                        new UpdateAutoDeleteTask(enabled, customerId))
                        .createTask().restart();
            }

            // The flag goes into the third argument of updateWithDefaults; the other savers fill
            // different slots.
            RecordingUtils.updateWithDefaults(PaddingSettingsPresenter.getChannelRepository(this.presenter),
                    null, Boolean.valueOf(this.enabled),
                    null, 5, null);
        }
        return Unit.INSTANCE;
    }

    public PaddingDisableSaver(Function1<? super Boolean, Unit> resultListener, PaddingSettingsPresenter presenter, boolean enabled) {
        super(1);
        this.resultListener = (Function1<Boolean, Unit>) resultListener;
        this.presenter = presenter;
        this.enabled = enabled;
    }
}
