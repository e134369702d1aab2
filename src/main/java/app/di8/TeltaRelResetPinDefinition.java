package app.di8;

import app.profile.vp.TeltaRelResetPinProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of TeltaRelResetPinProcessor (it needs nothing from the container).
 */
public final class TeltaRelResetPinDefinition extends Lambda implements Function2 {
    public static final TeltaRelResetPinDefinition INSTANCE = new TeltaRelResetPinDefinition();

    public TeltaRelResetPinDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new TeltaRelResetPinProcessor();
    }
}
