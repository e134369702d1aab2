package app.ui.teltarel;

import java.util.List;

import app.presenter.PresenterView;

/**
 * Implemented by TeltaRelEditFragment, which posts most of these calls to its UI handler.
 */
public interface TeltaRelEditPageView extends PresenterView {
    void setDeleteHint(String hint);

    void setNameText(String name);

    void clearNameError(String message);

    void setSaveHint(String hint);

    void showAvatars(String selectedColor, List<String> colors);
}
