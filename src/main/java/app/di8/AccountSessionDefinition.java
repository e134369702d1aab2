package app.di8;

import app.profiles.ActiveProfileManager;
import app.profiles2.ProfileManager;

/**
 * Builds the ProfileManager single: the active profile manager.
 */
public final class AccountSessionDefinition extends rf0.Lambda implements qf0.p_2 {
    public static final AccountSessionDefinition INSTANCE = new AccountSessionDefinition();

    public AccountSessionDefinition() {
        super(2);
    }

    @Override
    public Object I(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ProfileManager value = new ActiveProfileManager();
        return value;
    }
}
