/*
 * Runs once the retention-period save started by saveRetentionPeriod has finished. It forwards the
 * saved flag to the caller's listener, and only on success does it start an
 * UpdateRecordingsRetentionTask for the known customer and report the retention, formatted as text
 * by RetentionFormatter, through TrackingReporter.
 */
package app.defaultbox;

import app.personalization.UpdateRecordingsRetentionTask;
import app.recording2.RecordingUtils;
import app.retention.RetentionFormatter;
import app.task.Scheduler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaddingValueSaver extends Lambda implements Function1 {
    public final Function1<Boolean, Unit> resultListener;
    public final PaddingSettingsPresenter presenter;
    /**
     * The day count that was sent; it feeds both the background task and the formatted report.
     */
    public final int value;

    @Override
    public Object invoke(Object result) {
        boolean saved = (Boolean) result;
        // The listener gets the outcome before any follow-up work; false stops here.
        this.resultListener.invoke(saved);

        if (saved) {
            PaddingSettingsPresenter presenter = this.presenter;
            String customerId = presenter.customerId;
            // Without a loaded customer id, the task is skipped while the report below still runs.
            if (customerId != null) {
                int value = this.value;
                Scheduler.Executors2.computeOn(
                        new UpdateRecordingsRetentionTask(value, customerId))
                        .createTask().restart();
            }

            // Retention fills the second argument of updateWithDefaults, as formatted text rather
            // than the raw number.
            RecordingUtils.updateWithDefaults(PaddingSettingsPresenter.getChannelRepository(this.presenter),
                    new RetentionFormatter().formatRetention(this.value),
                    null, null, 6, null);
        }
        return Unit.INSTANCE;
    }

    public PaddingValueSaver(Function1<? super Boolean, Unit> resultListener, PaddingSettingsPresenter presenter, int value) {
        super(1);
        this.resultListener = (Function1<Boolean, Unit>) resultListener;
        this.presenter = presenter;
        this.value = value;
    }
}
