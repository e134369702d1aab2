package settings.channels;

import com.ralrevex.orionandroid.R;

import app.privacy.PrivacyPolicyFragment;

/**
 * Settings page with the impressum: the configured impressum text (the same text the opt-in
 * dialog shows for IMPRESSUM), read only, without accept or decline buttons.
 */
public class ChannelSettingsFragment extends PrivacyPolicyFragment {

    @Override
    public String getTitle() {
        return getString(R.string.IMPRESSUM_HEADER_NOCAPS);
    }

    @Override
    public String getFallbackText() {
        return policyProvider.getValue().getPolicy3Text();
    }
}
