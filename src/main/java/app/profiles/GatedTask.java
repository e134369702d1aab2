/*
 * Base for conditional tasks that are enabled only while the session captured at construction
 * reports both isPurchased and isRalriTecActive, checked on each isEnabled call.
 */
package app.profiles;

import app.session5.SessionState;

import async.ConditionalTask;

public abstract class GatedTask<T> extends ConditionalTask<T> {

    public final SessionState profileManager;

    public GatedTask() {
        SessionState sessionState = SessionState.getInstance();
        this.profileManager = sessionState;
    }

    @Override
    public boolean isEnabled() {
        return this.profileManager.isPurchased() && this.profileManager.isRalriTecActive();
    }
}
