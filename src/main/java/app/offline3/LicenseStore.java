/*
 * Key-to-bytes store over a license manager that is created on first use through
 * LicenseIdManagerFactory and then shared by every call on this store. get and put pass the key
 * both as assetId and as an argument; getAll and clear work on the whole set.
 */
package app.offline3;

import android.content.Context;

import com.briridor.virtuososdk.client.drm.LicenseManager;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import licenses.CmService;

public final class LicenseStore implements CmService {
    public final Context context;
    public final Lazy managerLazy;

    public LicenseStore(Context context) {
        this.context = context;
        this.managerLazy = LazyKt.lazy(LicenseIdManagerFactory.INSTANCE);
    }

    public final LicenseManager getLicenseManager() {
        // The factory's object must be a LicenseManager, or this cast throws ClassCastException.
        return (LicenseManager) this.managerLazy.getValue();
    }

    @Override
    public byte[] get(String key) {
        LicenseManager manager = this.getLicenseManager();
        // assetId is set to the key before every get and put; keep that order in both methods.
        manager.assetId = key;
        return manager.getCertificate(this.context, key);
    }

    @Override
    public List<byte[]> getAll() {
        return this.getLicenseManager().getKeys(this.context);
    }

    @Override
    public void put(String key, byte[] value) {
        LicenseManager manager = this.getLicenseManager();
        manager.assetId = key;
        manager.restoreKeys(this.context, key, value);
    }

    @Override
    public void clear() {
        this.getLicenseManager().removeLicenses(this.context, true);
    }
}
