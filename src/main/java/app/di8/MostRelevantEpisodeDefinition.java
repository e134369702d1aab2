package app.di8;

import app.mostrelevant.MostRelevantEpisodeProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of MostRelevantEpisodeProcessor (it needs nothing from the container).
 */
public final class MostRelevantEpisodeDefinition extends Lambda implements Function2 {
    public static final MostRelevantEpisodeDefinition INSTANCE = new MostRelevantEpisodeDefinition();

    public MostRelevantEpisodeDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new MostRelevantEpisodeProcessor();
    }
}
