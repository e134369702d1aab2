package accessibility.settings;

import app.presenter.BaseView;

/**
 * Implemented by the fragment. renderOptions receives the complete options model each time.
 */
public interface AccessibilityView extends BaseView {
    void renderOptions(AccessibilitySettingsModel model);
}
