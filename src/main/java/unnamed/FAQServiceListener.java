package unnamed;

import by.eltafen.android.xcore.Core;

import com.ralrevex.orionandroid.ui.fragment.settings.faqsettings.FAQSettingsFragment;

/** The FAQ download: the loader shows the stored questions when it is done; a failed download takes the progress away. */
public final class FAQServiceListener extends Core.SimpleDataSourceServiceListener {

    private final FAQSettingsFragment fragment;

    public FAQServiceListener(FAQSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e) {
        fragment.hideProgress();
    }
}
