package app.di.model;

import app.di.scope.KoinScope;
import app.functional2.Function2;
import app.params.Parameters;
import kotlin.reflect.KClass;
import org.koin.core.qualifier.Qualifier;

/** Koin's BeanDefinition under the name app.di6 gives it: the bh0.a stand-in, creator and lifetime set under their own names. */
public final class BeanDefinition<T> extends bh0.a<T> {
    public BeanDefinition(Qualifier qualifier, Qualifier scopeName, KClass<?> primaryType) {
        super(qualifier, scopeName, primaryType);
    }

    /** The app's creators take its KoinScope and Parameters: they are handed the container's scope and parameters under those. */
    public void setCreator(Function2 creator) {
        Z((scope, parameters) -> creator.invoke2(new KoinScope(((ih0.a) scope).B, false, null),
                new Parameters(((fh0.a) parameters).parameters.getValues())));
    }

    public void setLifetime(Lifetime lifetime) {
        B(bh0.b_2.valueOf(lifetime.name()));
    }
}
