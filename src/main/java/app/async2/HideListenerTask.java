/*
 * Tells the item listener to hide one index. The listener is looked up through the owner's parent
 * when the task runs, not when it is built.
 */
package app.async2;

public class HideListenerTask implements Runnable {
    public final ScopedRequest owner;
    public final int index;

    public HideListenerTask(ScopedRequest owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        SettingsPresenter.ItemListener listener = owner.parent.outer.listener;
        // With no listener attached, the hide is dropped.
        if (listener != null) {
            listener.onHide(index);
        }
    }
}
