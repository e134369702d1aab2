package app.di8;

import app.profile.vp.ProfileCreateProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ProfileCreateProcessor (it needs nothing from the container).
 */
public final class ProfileCreateDefinition extends Lambda implements Function2 {
    public static final ProfileCreateDefinition INSTANCE = new ProfileCreateDefinition();

    public ProfileCreateDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ProfileCreateProcessor();
    }
}
