package app.defaultbox;

import app.dvr.delete2.DvrErrorType;
import app.presenter.PresenterView;

/**
 * The recordings settings screen as PaddingSettingsPresenter and its callbacks drive it: a progress
 * state, the loaded storage, box and padding settings, or an error.
 */
public interface ManageStorageView extends PresenterView {

    void showProgress();

    void showStorageInfo(AdvancedBoxSettingsModel advancedBoxSettingsModel);

    void showSettings(DvrErrorType errorType);
}
