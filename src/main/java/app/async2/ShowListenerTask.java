/*
 * Tells the item listener to show one index. The listener is looked up through the owner's parent
 * when the task runs.
 */
package app.async2;

public class ShowListenerTask implements Runnable {
    public final ScopedRequest owner;
    public final int index;

    public ShowListenerTask(ScopedRequest owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        SettingsPresenter.ItemListener listener = owner.parent.outer.listener;
        // With no listener attached, the show is dropped.
        if (listener != null) {
            listener.onShow(index);
        }
    }
}
