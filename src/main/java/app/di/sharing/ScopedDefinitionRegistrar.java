/*
 * Registers one scoped bean definition with a Koin scope when the scope DSL calls it. The bean is
 * keyed by the PositionListener class, uses the scope's qualifier, and is built by
 * SharingServiceDefinition. A definition already in the scope's set is refused with
 * DefinitionOverrideException, and failures are rethrown unchecked.
 */
package app.di.sharing;

import org.koin.core.error.DefinitionOverrideException;
import org.koin.core.qualifier.Qualifier;

import app.playback2.PositionListener;
import app.functional2.l;
import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import kotlin.Unit;

public final class ScopedDefinitionRegistrar extends k implements l {

    /**
     * Stateless, so one shared instance serves every scope declaration.
     */
    public static final ScopedDefinitionRegistrar INSTANCE = new ScopedDefinitionRegistrar();

    public ScopedDefinitionRegistrar() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            jh0.a scope = (jh0.a) obj;
            j.C(scope, "$this$scope");
            SharingServiceDefinition definition = SharingServiceDefinition.INSTANCE;
            Qualifier qualifier = scope.I;
            bh0.b_2 kind = bh0.b_2.Scoped;
            // No bean qualifier, and the scope's own qualifier as the scope key, so the bean
            // resolves only inside that scope.
            bh0.a beanDefinition = new bh0.a<>(null, qualifier, x_2.V(PositionListener.class));
            // Factory lambda run when the bean is first requested within a scope instance.
            beanDefinition.Z(definition);
            beanDefinition.B(kind);
            scope.V(beanDefinition, new bh0.c_2(false, false));
            // A second registration of an equal definition in the same scope is rejected instead
            // of replacing the first.
            if (scope.V.contains(beanDefinition)) {
                throw new DefinitionOverrideException(new StringBuilder().append("Can't add definition ").append(beanDefinition).append(" for scope ").append(scope.I)
                        .append(" as it already exists").toString());
            }
            scope.V.add(beanDefinition);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Keeps the original exception type, including checked ones, without wrapping it.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
