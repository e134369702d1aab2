/*
 * Mutable message passed to DownloadState.nextState; type selects the transition, and assetInfo
 * carries an id and title pair.
 */
package app.download5;

import android.util.Pair;

import com.ralrevex.orionandroid.offline.model.IAssetModel;

import app.offline2.DownloadItem;

public final class DownloadBarEvent {
    public Pair<String, String> assetInfo;
    public String type;
    public IAssetModel model;
    public int action;
    public boolean removedByUser;
    public boolean hasAssets;
    public DownloadItem asset;

}
