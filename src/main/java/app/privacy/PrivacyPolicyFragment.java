package app.privacy;

import android.text.Spanned;

import com.ralrevex.orionandroid.R;

import app.cq5.ConfigProvider;
import app.optin2.FullScreenOptInFragment;
import di.inject.DependencyResolver;
import functional.Lazy;

/**
 * Settings page with the privacy policy: the configured policy text (the same text the opt-in
 * dialog shows for PRIVACY_POLICY), read only, without accept or decline buttons.
 */
public class PrivacyPolicyFragment extends FullScreenOptInFragment {
    public final Lazy<ConfigProvider> policyProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);

    @Override
    public String getTitle() {
        return getString(R.string.PRIVACY_POLICY_HEADER_NOCAPS);
    }

    @Override
    public String getFallbackText() {
        return policyProvider.getValue().getPolicy2Text();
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
