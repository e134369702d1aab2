package async;

import android.content.Context;

import com.briridor.virtuososdk.internal.interfaces.IEngVAdManager;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.utility.CommonUtil;

import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.download.api.EventLog;
import app.download.api.VirtuosoAssetManager;
import push.PushRegistrationProvider;
import pushregistration.PushRegistrationManager;

/**
 * The SDK settings helper (CommonUtil.getSettingsHelper()): the stores of the DI component, read
 * once when the helper is built. The one-letter fields are the names app code reads the same
 * stores under (B backplane settings, F asset manager, S event log).
 */
public class CacheConfig {
    public final Context context;
    public final Context applicationContext;
    public final String packageName;
    public final String authority;
    public final String applicationKey;
    public final String dir;
    public final DownloadSettings settings;
    public final DownloadSettings downloadSettings;
    public final IInternalBackplaneSettings backplaneSettings;
    public final IInternalBackplaneSettings B;
    public final ConfigRegistry configRegistry;
    public final ConfigRegistry registry;
    public final VirtuosoAssetManager assetManager;
    public final VirtuosoAssetManager F;
    public final EventLog eventLog;
    public final EventLog S;
    public final IEngVAdManager adManager;
    public final PushRegistrationProvider pushRegistrar;

    public CacheConfig() {
        DiComponentImpl di = (DiComponentImpl) CommonUtil.getDiComponent();
        context = di.contextProvider.get();
        applicationContext = context.getApplicationContext();
        packageName = context.getPackageName();
        authority = di.authorityProvider.get();
        applicationKey = authority;
        dir = context.getFilesDir().getAbsolutePath();
        settings = downloadSettings = di.downloaderProvider.get();
        backplaneSettings = B = di.settingsProvider.get();
        configRegistry = registry = di.storeProvider.get();
        assetManager = F = di.getQueues();
        eventLog = S = di.eventLogProvider.get();
        adManager = di.adManagerProvider.get();
        pushRegistrar = new PushRegistrationManager(context, backplaneSettings);
    }
}
