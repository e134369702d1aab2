/*
 * Receives the color list that EditUserPresenter loads for a profile's color and returns it
 * together with that color, so the presenter can mark the matching option as selected. isActive
 * reports whether the presenter still has a view attached.
 */
package app.profile.delete;

import java.util.List;

import app.task.ActiveSubscriber;
import profile.color.ProfileColorModel;

public class EditUserListCallback implements ActiveSubscriber<List<ProfileColorModel>> {
    public final EditUserPresenter presenter;
    /**
     * The color is captured when the load starts, not read from the presenter when the result
     * arrives.
     */
    public final String colorName;

    public EditUserListCallback(final EditUserPresenter presenter, final String colorName) {
        this.presenter = presenter;
        this.colorName = colorName;
    }

    @Override
    public boolean isActive() {
        return presenter.isViewAttached();
    }

    @Override
    public void onError(final Throwable failure) {
        this.presenter.view.clearNameError(failure.getMessage());
    }

    @Override
    public void onResult(final List<ProfileColorModel> result) {
        presenter.applyColors(result, colorName);
    }
}
