/*
 * Registers NotificationModelQueue as a bean in the module passed to invoke. Its instances come
 * from DefaultServiceFactory, and the bean uses the Single lifetime.
 */
package di.modules;

import app.notifications.support.NotificationModelQueue;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import kotlin.Unit;

public final class AppModuleDefinition extends k implements l {
    public static final AppModuleDefinition instance = new AppModuleDefinition();

    @Override
    public Object invoke(Object obj) {
        eh0.a receiver = (eh0.a) obj;
        j.C(receiver, "$this$module");
        DefaultServiceFactory definition = DefaultServiceFactory.instance;
        bh0.b_2 lifetime = bh0.b_2.Single;
        // The bean is keyed by the NotificationModelQueue class. Its definition and lifetime are
        // set on it before the receiver registers it below.
        bh0.a beanDefinition = new bh0.a<>(null, null, x_2.V(NotificationModelQueue.class));
        beanDefinition.Z(definition);
        beanDefinition.B(lifetime);
        receiver.V(beanDefinition, new bh0.c_2(false, false));
        return Unit.INSTANCE;
    }

    public AppModuleDefinition() {
        super(1);
    }
}
