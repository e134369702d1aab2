package app.login;

import com.ralrevex.orionandroid.model.FeatureSwitcher;

/** The opt-in switch the sign-in flow reads: on while the terms opt-in feature is on. */
public final class OptInConfig {
    public boolean isOptInEnabled() {
        return FeatureSwitcher.isTermsOptedInEnabled();
    }
}
