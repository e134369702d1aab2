package app.offline3;

import android.text.TextUtils;

import app.permission.PermissionChecker;
import app.session.Customer;
import offline3.OfflinePrefs;
import offline3.QualitySelector;

/**
 * Base of the offline manager: the download quality selector and the signed-in user the
 * downloads belong to (stored as KEY_LOGGED_IN_USER, with its download permission).
 */
public abstract class AbstractSessionManager implements OfflineDownloadsManager {
    public final QualitySelector storage;
    public final ff0.c_2<Customer> userSettingsProvider = lh0.b_2.B(Customer.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> entitlementProvider = lh0.b_2.B(PermissionChecker.class, null, null, 6);

    public AbstractSessionManager(QualitySelector storage) {
        this.storage = storage;
    }

    public static String userKey(String userName, String guid) {
        return userName + "|" + guid;
    }

    /** True when the stored downloads belong to another user than the one signing in. */
    @Override
    public boolean canDownload(String userName, String region) {
        String stored = OfflinePrefs.preferences.getString("KEY_LOGGED_IN_USER", "");
        return !TextUtils.isEmpty(stored) && !stored.startsWith(userName + "|");
    }

    @Override
    public boolean isOfflineEnabled() {
        return OfflinePrefs.getBoolean("KEY_LOGGED_IN_USER_ENTITLED", false);
    }
}
