/*
 * Subscriber for a toggle request. It forwards the result to the result listener, reports false on
 * any error, and in both cases asks the profile manager to load again.
 */
package accessibility.settings;

import app.task.ActiveSubscriber;
import callbacks2.ResultListener;

public final class ToggleRequestCallback implements ActiveSubscriber {
    public final AccessibilitySettingsPresenter presenter;
    public final ResultListener<Boolean> callback;

    public ToggleRequestCallback(AccessibilitySettingsPresenter presenter, ResultListener<Boolean> callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResult(Object o1) {
        Boolean result = (Boolean) o1;
        this.callback.onResult(result);
        this.presenter.getRepository().load();
    }

    @Override
    public boolean isActive() {
        // Reports active only while the presenter has a view; onDestroyView clears that view.
        return this.presenter.view != null;
    }

    @Override
    public void onError(Throwable e) {
        this.callback.onResult(Boolean.FALSE);
        this.presenter.getRepository().load();
    }
}
