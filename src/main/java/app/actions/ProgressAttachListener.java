package app.actions;

/**
 * Posted on the main thread with each reminder state from the subscription: shows the set or
 * unset reminder icon. A null state counts as unset.
 */
public final class ProgressAttachListener implements Runnable {

    public final ReminderButton owner;
    public final Boolean reminderSet;

    public ProgressAttachListener(ReminderButton owner, Boolean reminderSet) {
        this.owner = owner;
        this.reminderSet = reminderSet;
    }

    @Override
    public void run() {
        owner.updateIcon(reminderSet != null && reminderSet);
    }
}
