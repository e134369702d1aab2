/*
 * Builds a SmartLockCredentialStore from the Android context AppUtils derives from the scope;
 * ServiceModuleInit registers it as CredentialStore with the Single lifetime.
 */
package app.service;

import credentials.SmartLockCredentialStore;
import app.util2.AppUtils;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

public final class ServiceFactory extends k implements p_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$single");
        j.C(parameters, "it");
        // The parameters argument is not read beyond j.C.
        return new SmartLockCredentialStore(AppUtils.getAndroidContext(scope.scope));
    }
}
