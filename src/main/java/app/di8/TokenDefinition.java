package app.di8;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import tokens.TokenGsonProcessor;

/**
 * AppModules' factory of TokenGsonProcessor (it needs nothing from the container).
 */
public final class TokenDefinition extends Lambda implements Function2 {
    public static final TokenDefinition INSTANCE = new TokenDefinition();

    public TokenDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new TokenGsonProcessor();
    }
}
