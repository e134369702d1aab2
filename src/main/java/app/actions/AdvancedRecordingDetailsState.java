package app.actions;

/**
 * The reminder button's timer: posted for the next reminder time, it refreshes the button, which
 * hides it once the programme has started or schedules the next refresh.
 */
public final class AdvancedRecordingDetailsState implements Runnable {

    public final ReminderButton owner;

    public AdvancedRecordingDetailsState(ReminderButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
