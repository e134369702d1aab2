/*
 * Receives the color list started by CreateUserPresenter.refresh and hands it back to that
 * presenter. isActive ties delivery to the presenter still having a view attached.
 */
package app.profile.delete;

import java.util.List;

import app.task.ActiveSubscriber;
import profile.color.ProfileColorModel;

public class CreateUserLoadCallback implements ActiveSubscriber<List<ProfileColorModel>> {
    public final CreateUserPresenter presenter;

    public CreateUserLoadCallback(final CreateUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return this.presenter.isViewAttached();
    }

    @Override
    public void onError(final Throwable failure) {
        // Only the exception's message reaches the view, through clearNameError.
        this.presenter.view.clearNameError(failure.getMessage());
    }

    @Override
    public void onResult(final List<ProfileColorModel> result) {
        this.presenter.applyColors(result);
    }
}
