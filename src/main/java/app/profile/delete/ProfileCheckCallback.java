/*
 * Receives the hidden-profile check that ProfileSaveClickListener starts. A result calls the
 * view's onRetry, and an error is turned into a fail code for onFail. Delivery is tied to the
 * presenter's view being attached.
 */
package app.profile.delete;

import app.error3.FailType;
import app.task.ActiveSubscriber;

public class ProfileCheckCallback implements ActiveSubscriber {
    public final ProfileCheckPresenter presenter;

    public ProfileCheckCallback(ProfileCheckPresenter profileCheckPresenter) {
        this.presenter = profileCheckPresenter;
    }

    @Override
    public void onResult(Object obj) {
        final Boolean bool = (Boolean) obj;
        this.presenter.view.onRetry();
    }

    @Override
    public boolean isActive() {
        return this.presenter.isViewAttached();
    }

    @Override
    public void onError(Throwable th) {
        if (th instanceof FailType) {
            this.presenter.view.onFail(((FailType) th).getFailType());
        } else {
            // Errors that are not a FailType are reported with code 0.
            this.presenter.view.onFail(0);
        }
    }
}
