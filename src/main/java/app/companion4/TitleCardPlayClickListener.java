/*
 * Starts playback of a trailer from the title card screen. On click it reads the playback asset
 * type and the trailer's stream and id, builds player parameters only when both are present, and
 * hands them, with the activity's playback settings, permissions and navigator, to the default
 * playback starter.
 */
package app.companion4;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.playback.PlaybackStarter;
import app.trailer.TrailerModel;
import playback.PlayerParams;
import app.query.util.StringUtils;

public class TitleCardPlayClickListener implements View.OnClickListener {
    public final TitleCardActivity activity;
    public final TrailerModel showItem;

    public TitleCardPlayClickListener(TitleCardActivity titleCardActivity, TrailerModel trailerModel) {
        this.activity = titleCardActivity;
        this.showItem = trailerModel;
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            TitleCardActivity titleCardActivity = this.activity;
            TrailerModel trailerModel = this.showItem;
            VideoAssetType videoAssetTypeE = titleCardActivity.assetTypeProvider.getValue().getPlaybackAssetType();
            String str3 = trailerModel.videoStream;
            String str4 = trailerModel.id;
            // The id alone identifies the media item; the stream is only checked, not passed. If
            // either is empty, null player parameters are passed instead, e.g. a trailer with an
            // id but an empty stream starts with null.
            PlaybackStarter.startPlaybackWithDefaults(titleCardActivity,
                    (!StringUtils.isEmptyValue(str3) && !StringUtils.isEmptyValue(str4))
                    ? new PlayerParams(videoAssetTypeE, false, new ItemDescription(null, null, new MediaItemDescription(str4)), 4, 0) : null,
                    activity.playbackSettings.getValue(), activity.playbackPermissions.getValue(), activity.playbackNavigator.getValue());
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            // EXIT runs whether playback starts or throws, and the throwable is rethrown.
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
