/*
 * Runs once the delete-after-watching save started by updateDeleteRecordingAfter has finished. It
 * forwards the saved flag to the caller's listener, and only on success does it start an
 * UpdateDeleteAfterWatchingTask for the known customer and report the new flag through
 * TrackingReporter.
 */
package app.defaultbox;

import app.personalization.UpdateDeleteAfterWatchingTask;
import app.recording2.RecordingUtils;
import app.task.Scheduler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaddingEnableSaver extends Lambda implements Function1 {
    /**
     * Holds the caller's result listener from updateDeleteRecordingAfter; it is invoked first with
     * the save outcome.
     */
    public final Function1<Boolean, Unit> paddingValueSaver;
    public final PaddingSettingsPresenter presenter;
    public final boolean enabled;

    @Override
    public Object invoke(Object result) {
        boolean saved = (Boolean) result;
        this.paddingValueSaver.invoke(saved);

        if (saved) {
            PaddingSettingsPresenter presenter = this.presenter;
            String customerId = presenter.customerId;
            // With no customer loaded yet, the task is skipped but the report below is still sent.
            if (customerId != null) {
                boolean enabled = this.enabled;
                Scheduler.Executors2.computeOn(
                        new UpdateDeleteAfterWatchingTask(enabled, customerId))
                        .createTask().restart();
            }

            // Here the flag fills the fourth argument, the slot PaddingDisableSaver leaves null.
            RecordingUtils.updateWithDefaults(PaddingSettingsPresenter.getChannelRepository(this.presenter),
                    null, null, Boolean.valueOf(this.enabled), 3, null);
        }
        return Unit.INSTANCE;
    }

    public PaddingEnableSaver(Function1<? super Boolean, Unit> paddingValueSaver, PaddingSettingsPresenter presenter, boolean enabled) {
        super(1);
        this.paddingValueSaver = (Function1<Boolean, Unit>) paddingValueSaver;
        this.presenter = presenter;
        this.enabled = enabled;
    }
}
