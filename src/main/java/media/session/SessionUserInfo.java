/*
 * Wraps caller identity in an implementation chosen by platform level: FeedContentProvider from
 * Android P onward and LegacyUserInfo on earlier levels. equals and hashCode both delegate to that
 * implementation.
 */
package media.session;

import android.media.session.MediaSessionManager;
import android.os.Build;

/**
 * Wrapper for {@link MediaSessionManager.RemoteUserInfo}.
 */
public final class SessionUserInfo {

    public LegacyUserInfo impl;

    public SessionUserInfo(String packageName, int pid, int uid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            impl = new FeedContentProvider(packageName, pid, uid);
        } else {
            impl = new LegacyUserInfo(packageName, pid, uid);
        }
    }

    /**
     * Always uses FeedContentProvider, since the platform RemoteUserInfo type exists only from
     * Android P.
     */
    public SessionUserInfo(android.media.session.MediaSessionManager.RemoteUserInfo userInfo) {
        impl = new FeedContentProvider(userInfo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionUserInfo)) {
            return false;
        }
        SessionUserInfo that = (SessionUserInfo) obj;
        // Two wrappers are exactly as equal as their implementations, including the pid-ignoring
        // rule of LegacyUserInfo.
        return this.impl.equals(that.impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
