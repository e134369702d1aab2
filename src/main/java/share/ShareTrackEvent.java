package share;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.sharing.ShareModel;
import com.ralrevex.orionandroid.model.tracking.TrackingEntityParams;

import app.episodes.EpisodeUiModel;
import app.fragment.ops.HostActivity;
import app.share2.ShareLauncher;
import ui.button.AbstractButtonController;
import ui.button.TrackEvent;

/** Share button of an episode: shares the episode's share link through the app's ShareLauncher and reports its event. */
public class ShareTrackEvent extends AbstractButtonController {
    public final kotlin.Lazy<ShareLauncher> shareLauncher = org.koin.java.KoinJavaComponent.inject(ShareLauncher.class);
    public final HostActivity activity;
    public EpisodeUiModel item;
    public TrackingEntityParams trackingParams;

    public ShareTrackEvent(HostActivity activity, TrackEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return v -> {
            Callback.onClick_ENTER(v);
            try {
                String poster = item.imageModel == null ? null : item.imageModel.sharingPoster;
                shareLauncher.getValue().share(activity, new ShareModel(R.string.A11Y_SHARE,
                        item.isAdult ? R.drawable.ic_fallback_adult : R.drawable.ic_fallback_on_demand,
                        poster, item.itemInformation.title, null, item.shareLink));
                trackEvent();
            } finally {
                Callback.onClick_EXIT();
            }
        };
    }

    @Override
    public String getContentDescription() {
        return "SHARE_BUTTON";
    }
}
