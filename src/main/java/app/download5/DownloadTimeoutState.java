package app.download5;

import android.util.Pair;

import com.ralrevex.orionandroid.R;

import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;

public class DownloadTimeoutState extends DownloadState {
    
    public DownloadTimeoutState(String assetName, String show) {
        super(assetName, show, 0);
    }
    
    @Override
    public int getStatus() {
        return OfflineIconState.ERROR.getRes();
    }
    
    @Override
    public int getType() {
        return R.string.OV_DOWNLOAD_BAR_DOWNLOAD_TIMED_OUT;
    }

    @Override
    public DownloadState nextState(DownloadBarEvent event) {
        // With asset info the state moves to a FailedState built from the pair's second then first
        // element; without it the timeout state stays as is.
        Pair assetInfo = event.assetInfo;
        if (assetInfo != null) {
            return new FailedState((String) assetInfo.second, (String) assetInfo.first);
        } else {
            return this;
        }
    }

    @Override
    public boolean isWaiting() {
        return true;
    }
}
