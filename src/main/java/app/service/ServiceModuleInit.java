/*
 * Registers one definition in the service module: CredentialStore, built by ServiceFactory as a
 * SmartLockCredentialStore.
 */
package app.service;

import credentials.CredentialStore;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import kotlin.Unit;

public final class ServiceModuleInit extends k implements l {
    public static final ServiceModuleInit INSTANCE = new ServiceModuleInit();

    public ServiceModuleInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        eh0.a module = (eh0.a) obj;
        j.C(module, "$this$module");
        ServiceFactory serviceFactory = ServiceFactory.INSTANCE;
        // Uses the Single lifetime, where ViewModelModuleInit uses Factory.
        bh0.b_2 lifetime = bh0.b_2.Single;
        // Built with null in both leading positions, as the module-level definitions of
        // ViewModelModuleInit are.
        bh0.a definition = new bh0.a<>(null, null, x_2.V(CredentialStore.class));
        definition.Z(serviceFactory);
        definition.B(lifetime);
        // The c_2 here gets two false values, while the Resolver definition in ViewModelModuleInit
        // also passes a 1.
        module.V(definition, new bh0.c_2(false, false));
        return Unit.INSTANCE;
    }
}
