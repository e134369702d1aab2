/*
 * Subscriber for the config fetch that saveProfile starts after a label is returned. On a result,
 * it calls load() on the presenter's Loader.
 */
package app.profile.delete;

import auth.CqConfig;
import app.task.DefaultActiveSubscriber;

public class ProfileRefreshSubscriber extends DefaultActiveSubscriber {
    public final RalriTecPresenter presenter;

    public ProfileRefreshSubscriber(RalriTecPresenter ralriTecPresenter) {
        this.presenter = ralriTecPresenter;
    }

    @Override
    public void onResult(Object obj) {
        final CqConfig cqConfig = (CqConfig) obj;
        this.presenter.loader.getValue().load();
    }
}
