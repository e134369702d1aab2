/*
 * Resting state with an empty name, null id and zero icon and message resources.
 */
package app.download5;

import app.offline3.OfflineDownloadChecker;

public class IdleState extends DownloadState {

    @Override
    public DownloadState nextState(DownloadBarEvent event) {
        if (event == null) {
            return this;
        }
        int action = event.action;
        // Starting needs a start event, room below the download limit, asset info and a non-zero
        // action; a start broadcast while the status is 0 leaves the bar idle.
        if ("STARTING_DOWNLOAD".equals(event.type) && !((OfflineDownloadChecker) getModel().getNetworkChecker()).isMaxDownloadsReached()
                && event.assetInfo != null && action != 0) {
            // assetInfo holds (id, title), so second is passed as the name.
            return new StartingState(event.assetInfo.second, event.assetInfo.first);
        } else if ("ON_RESULT".equals(event.type)) {
            return super.nextState(event);
        }
        return this;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    public IdleState() {
        super("", null, 0);
    }
}
