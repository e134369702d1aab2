/*
 * View for a multi-step edit: the presenter moves it between steps, reports failures by index and
 * type, toggles saving, and shows success or messages.
 */
package app.ui.teltarel;

import com.ralrevex.orionandroid.model.vp.VPFailType;

import app.presenter.PresenterView;

public interface TeltaRelEditView extends PresenterView {
    void showStep(int step);

    boolean isValid();

    void showFailure(int index, @VPFailType int type);

    void setSaveEnabled(boolean isEnabled);

    void showSuccess();

    void hideProgress();

    void showMessage(String message);
}
