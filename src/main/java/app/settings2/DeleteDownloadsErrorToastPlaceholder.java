package app.settings2;

import android.view.View;

/**
 * Click on a settings menu item: the item's ConfigDefinition tag (set by createSettingsItem) goes
 * to the view model, whose observer opens it through onMenuItemSelected. Views without a
 * ConfigDefinition tag do nothing.
 */
public final class DeleteDownloadsErrorToastPlaceholder implements View.OnClickListener {
    public final SettingsPresenter fragment;

    public DeleteDownloadsErrorToastPlaceholder(SettingsPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ConfigDefinition && fragment.viewModel != null) {
            fragment.viewModel.itemsLiveData.setValue((ConfigDefinition) tag);
        }
    }
}
