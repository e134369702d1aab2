package media.session;

import android.media.session.MediaSessionManager;

/**
 * The user info of a media session caller from API 28, built from or as the platform's
 * RemoteUserInfo.
 */
public final class FeedContentProvider extends LegacyUserInfo {

    public FeedContentProvider(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
    }

    public FeedContentProvider(MediaSessionManager.RemoteUserInfo userInfo) {
        super(userInfo.getPackageName(), userInfo.getPid(), userInfo.getUid());
    }
}
