package app.di8;

import adult.AdultContentGate;
import app.cq5.ConfigProvider;
import app.launch.PlayerLauncher;
import app.login.SignInNavigator;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds a SignInNavigator for each PlayerLauncher lookup.
 */
public final class PlayerDalmedexDefinition extends rf0.Lambda implements Function2 {
    public static final PlayerDalmedexDefinition INSTANCE = new PlayerDalmedexDefinition();

    public PlayerDalmedexDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        PlayerLauncher value = new SignInNavigator((ConfigProvider) scope.Z(x_2.V(ConfigProvider.class), null, null),
                (AdultContentGate) scope.Z(x_2.V(AdultContentGate.class), null, null));
        return value;
    }
}
