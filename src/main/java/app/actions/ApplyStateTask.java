/*
 * Runnable that, when run, hands its captured Boolean, which may be null, to the outer reminder
 * button's updateIcon.
 */
package app.actions;

public final class ApplyStateTask implements Runnable {

	public final ReminderButton.ReminderStateCallback owner;

	public final Boolean state;

	public ApplyStateTask(ReminderButton.ReminderStateCallback callback, Boolean state) {
		this.owner = callback;
		this.state = state;
	}

	@Override
	public final void run() {
		owner.outer.updateIcon(state);
	}
}
