/*
 * Adds the SearchRepository definition to the search scope that is being built. invoke creates a
 * Scoped-kind definition under that scope's qualifier, with ScopedServiceFactory supplying
 * instances. It passes the definition to bind.V and then adds it to the bind.V collection.
 * AppModuleDefinition hands this registrar over for the SearchFragment scope.
 */
package app.koin;

import org.koin.core.error.DefinitionOverrideException;
import org.koin.core.qualifier.Qualifier;

import app.search.data.SearchRepository;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import kotlin.Unit;

public final class ScopedDefinitionRegistrar extends k implements l {
    public static final ScopedDefinitionRegistrar INSTANCE = new ScopedDefinitionRegistrar();

    public ScopedDefinitionRegistrar() {
        super(1);
    }
    
    @Override
    public Object invoke(Object obj) {
        try {
            jh0.a bind = (jh0.a) obj;
            j.C(bind, "$this$scope");
            ScopedServiceFactory definition = ScopedServiceFactory.INSTANCE;
            Qualifier qualifier = bind.I;
            bh0.b_2 kind = bh0.b_2.Scoped;
            bh0.a beanDefinition = new bh0.a<>(null, qualifier, x_2.V(SearchRepository.class));
            beanDefinition.Z(definition);
            beanDefinition.B(kind);
            bind.V(beanDefinition, new bh0.c_2(false, false));
            // A definition already in the collection raises DefinitionOverrideException, naming
            // the definition and scope, instead of being added a second time.
            if (bind.V.contains(beanDefinition)) {
                throw new DefinitionOverrideException(new StringBuilder().append("Can't add definition ").append(beanDefinition).append(" for scope ")
                        .append(bind.I).append(" as it already exists").toString());
            }
            bind.V.add(beanDefinition);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged. sneakyThrow always throws, so this
            // throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
