/*
 * A ConditionalTask whose work is the subclass's load and whose isEnabled follows the session's
 * purchased state.
 */
package playerstate;

import async.ConditionalTask;

import app.session5.SessionState;

public abstract class OnlineCheckedTask<T> extends ConditionalTask<T> {
    public abstract T load() throws Exception;

    @Override
    public T doWork() throws Exception {
        return load();
    }

    @Override
    public boolean isEnabled() {
        return SessionState.getInstance().isPurchased();
    }
}
