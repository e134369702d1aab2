package app.di8;

import app.profiles.ActiveProfileManager;
import app.profiles2.ProfileManager;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ProfileManager single: the active profile manager.
 */
public final class AccountSessionDefinition extends rf0.Lambda implements Function2 {
    public static final AccountSessionDefinition INSTANCE = new AccountSessionDefinition();

    public AccountSessionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ProfileManager value = new ActiveProfileManager();
        return value;
    }
}
