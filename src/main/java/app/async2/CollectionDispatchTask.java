/*
 * Wraps one dispatch call so it can be queued as a Runnable. The four values are fixed when the
 * task is built and handed unchanged to the dispatcher when the task runs.
 */
package app.async2;

import java.util.Collection;

public class CollectionDispatchTask implements Runnable {
    public final ChannelSection request;
    public final Collection items;
    public final PromoRow.Group callback;
    public final PromoRow.Group.ChangeListener dispatcher;

    public CollectionDispatchTask(PromoRow.Group callback, PromoRow.Group.ChangeListener dispatcher, ChannelSection request, Collection items) {
        this.callback = callback;
        this.dispatcher = dispatcher;
        this.request = request;
        this.items = items;
    }

    @Override
    public void run() {
        ((SettingsPresenter.Controller.DispatchTarget) dispatcher).dispatch(callback, request, items);
    }
}
