/*
 * Subscriber for the isPurchasable request that RalriTecDialogFragment.onItem starts. A result
 * calls the view's showSuccess, and an error calls showFailure with request type 1.
 */
package app.profile.delete;

import app.error3.FailType;
import app.task.ActiveSubscriber;

public class ProfileSaveCallback implements ActiveSubscriber {
    public final RalriTecPresenter presenter;

    public ProfileSaveCallback(RalriTecPresenter ralriTecPresenter) {
        this.presenter = ralriTecPresenter;
    }

    @Override
    public void onResult(Object obj) {
        final Boolean bool = (Boolean) obj;
        this.presenter.view.showSuccess();
    }

    @Override
    public boolean isActive() {
        return this.presenter.isViewAttached();
    }

    @Override
    public void onError(Throwable th) {
        // Request type 1 separates this failure from saveProfile's type 0. Errors without a
        // FailType get code 0.
        if (th instanceof FailType) {
            this.presenter.view.showFailure(1, ((FailType) th).getFailType());
        } else {
            this.presenter.view.showFailure(1, 0);
        }
    }
}
