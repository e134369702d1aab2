// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore;

import android.content.Context;

import by.eltafen.android.xcore.provider.IDBContentProviderSupport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registry of the app's services, each found by its app service key. */
public class XCoreHelper {

    private static final XCoreHelper INSTANCE = new XCoreHelper();

    private final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

    public interface IAppServiceKey {
        String getAppServiceKey();
    }

    public static XCoreHelper get() {
        return INSTANCE;
    }

    public static XCoreHelper get(Context context) {
        return INSTANCE;
    }

    public static String getContentProviderKey(String providerKey) {
        return "xcore:contentprovider:" + providerKey;
    }

    public void onCreate(Context context) {
        ContextHolder.set(context);
    }

    public void registerAppService(IAppServiceKey service) {
        services.put(service.getAppServiceKey(), service);
    }

    public Object getSystemService(String key) {
        return services.get(key);
    }

    public IDBContentProviderSupport getContentProvider(String providerKey) {
        return (IDBContentProviderSupport) services.get(getContentProviderKey(providerKey));
    }

    /** The provider support that holds DataSourceRequestEntity rows, the app's own one. */
    public IDBContentProviderSupport getRequestsContentProvider() {
        return getContentProvider(ContextHolder.get().getPackageName());
    }
}
