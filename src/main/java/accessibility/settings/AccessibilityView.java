/*
 * Display contract through which the presenter hands over each freshly built settings model.
 */
package accessibility.settings;

import app.presenter.PresenterView;

public interface AccessibilityView extends PresenterView {
    void renderOptions(AccessibilitySettingsModel model);
}
