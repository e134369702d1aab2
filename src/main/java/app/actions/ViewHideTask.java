/*
 * Runnable that passes 8 to the reminder button's setPopupVisibility and then to
 * setViewVisibility.
 */
package app.actions;

public final class ViewHideTask implements Runnable {

	public final ReminderButton target;

	public ViewHideTask(ReminderButton reminderButton) {
		this.target = reminderButton;
	}

	@Override
	public final void run() {
		ReminderButton button = target;
		button.setPopupVisibility(8);
		button.setViewVisibility(8);
	}
}
