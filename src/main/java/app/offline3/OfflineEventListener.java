/*
 * Callback that receives the host activity and the current download policy together.
 */
package app.offline3;

import app.fragment.ops.HostActivity;

public interface OfflineEventListener {
    void onEvent(HostActivity hostActivity, DownloadPolicy downloadPolicy);
}
