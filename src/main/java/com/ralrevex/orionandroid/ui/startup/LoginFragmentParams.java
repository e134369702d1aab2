package com.ralrevex.orionandroid.ui.startup;

/**
 * The settings screens' builder of the login screen's options (app.login.LoginFragmentParams, which LoginFragment
 * takes). Flags left unset stay null, as LoginFragment leaves them out of its arguments.
 */
public final class LoginFragmentParams {

    private LoginFragmentParams() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int layoutId;
        private Boolean fromSettings;
        private Boolean isInlineLoginView;
        private Boolean settingsLoginCompleted;
        private Boolean anonLogin;

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setFromSettings(boolean fromSettings) {
            this.fromSettings = fromSettings;
            return this;
        }

        public Builder setIsInlineLoginView(boolean isInlineLoginView) {
            this.isInlineLoginView = isInlineLoginView;
            return this;
        }

        public Builder setSettingsLoginCompleted(boolean settingsLoginCompleted) {
            this.settingsLoginCompleted = settingsLoginCompleted;
            return this;
        }

        public Builder setAnonLogin(boolean anonLogin) {
            this.anonLogin = anonLogin;
            return this;
        }

        /**
         * Not handed on: LoginFragment takes the behaviour from the activity that hosts it (a guess; its options have
         * no place for one).
         */
        public Builder setLoginRelatedBehaviour(Object loginRelatedBehaviour) {
            return this;
        }

        public app.login.LoginFragmentParams build() {
            return new app.login.LoginFragmentParams(layoutId, fromSettings, isInlineLoginView, settingsLoginCompleted,
                    anonLogin, null, null);
        }
    }
}
