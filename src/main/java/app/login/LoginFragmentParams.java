/*
 * Immutable holder for a login screen's layout resource and six optional Boolean flags. It has
 * value-based equals, hashCode and toString over all seven fields.
 */
package app.login;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFragmentParams {
    public final int layoutId;
    /**
     * The flags are boxed Booleans, so each may be null for unset. equals and hashCode treat null
     * as a value of its own.
     */
    public final Boolean fromSettings;
    public final Boolean isInlineLoginView;
    public final Boolean settingsLoginCompleted;
    public final Boolean anonLogin;
    public final Boolean countryChanged;
    public final Boolean prevCountryScreen;

    public LoginFragmentParams(int layoutId, Boolean fromSettings, Boolean isInlineLoginView, Boolean settingsLoginCompleted,
                               Boolean anonLogin, Boolean countryChanged, Boolean prevCountryScreen) {
        this.layoutId = layoutId;
        this.fromSettings = fromSettings;
        this.isInlineLoginView = isInlineLoginView;
        this.settingsLoginCompleted = settingsLoginCompleted;
        this.anonLogin = anonLogin;
        this.countryChanged = countryChanged;
        this.prevCountryScreen = prevCountryScreen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginFragmentParams)) {
            return false;
        }
        LoginFragmentParams other = (LoginFragmentParams) o;
        if (layoutId != other.layoutId) {
            return false;
        }
        // Intrinsics.areEqual accepts nulls, so two null flags compare equal, and null never
        // equals true or false.
        if (!Intrinsics.areEqual(fromSettings, other.fromSettings)) {
            return false;
        }
        if (!Intrinsics.areEqual(isInlineLoginView, other.isInlineLoginView)) {
            return false;
        }
        if (!Intrinsics.areEqual(settingsLoginCompleted, other.settingsLoginCompleted)) {
            return false;
        }
        if (!Intrinsics.areEqual(anonLogin, other.anonLogin)) {
            return false;
        }
        if (!Intrinsics.areEqual(countryChanged, other.countryChanged)) {
            return false;
        }
        if (!Intrinsics.areEqual(prevCountryScreen, other.prevCountryScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds all seven fields with multiplier 31 in declaration order, with null counting as 0,
        // and int overflow wraps silently. Example: layoutId 1 with every flag null gives 31 to
        // the sixth power, 887503681. Objects that are equal give equal hashes because both
        // methods use the same fields.
        int result = layoutId * 31;
        result = (result + (fromSettings == null ? 0 : fromSettings.hashCode())) * 31;
        result = (result + (isInlineLoginView == null ? 0 : isInlineLoginView.hashCode())) * 31;
        result = (result + (settingsLoginCompleted == null ? 0 : settingsLoginCompleted.hashCode())) * 31;
        result = (result + (anonLogin == null ? 0 : anonLogin.hashCode())) * 31;
        result = (result + (countryChanged == null ? 0 : countryChanged.hashCode())) * 31;
        return result + (prevCountryScreen != null ? prevCountryScreen.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists all seven fields by name in declaration order inside LoginFragmentParams(...), so
        // two equal objects print the same text.
        return StringHelper.newBuilder("LoginFragmentParams(layoutId=").append(layoutId).append(", fromSettings=").append(fromSettings)
                .append(", isInlineLoginView=").append(isInlineLoginView).append(", settingsLoginCompleted=").append(settingsLoginCompleted)
                .append(", anonLogin=").append(anonLogin).append(", countryChanged=").append(countryChanged).append(", prevCountryScreen=")
                .append(prevCountryScreen).append(')').toString();
    }
}
