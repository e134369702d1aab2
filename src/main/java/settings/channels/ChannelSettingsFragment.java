package settings.channels;

import android.text.Spanned;

import com.ralrevex.orionandroid.R;

import app.cq5.ConfigProvider;
import app.optin2.FullScreenOptInFragment;
import di.inject.DependencyResolver;
import functional.Lazy;

/**
 * Settings page with the impressum: the configured impressum text (the same text the opt-in
 * dialog shows for IMPRESSUM), read only, without accept or decline buttons.
 */
public class ChannelSettingsFragment extends FullScreenOptInFragment {
    public final Lazy<ConfigProvider> policyProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);

    @Override
    public String getTitle() {
        return getString(R.string.IMPRESSUM_HEADER_NOCAPS);
    }

    @Override
    public String getFallbackText() {
        return policyProvider.getValue().getPolicy3Text();
    }

    @Override
    public Spanned getSpannedContent() {
        return null;
    }

    @Override
    public void onAccept() {
    }

    @Override
    public void showDeclineConfirmation() {
    }
}
