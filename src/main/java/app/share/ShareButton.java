package app.share;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.sharing.ShareModel;

import app.cq5.ConfigProvider;
import app.links.LinkUtils;
import app.media.model.ProgramItem;
import app.share2.ShareLauncher;
import di.inject.DependencyResolver;
import lazy.LazyValue;
import playback.OffsetProvider;
import ui.button.AbstractButtonController;
import ui.button.TrackEvent;

/**
 * Share button of a programme: shares a link to it (a listing on its channel, or an on-demand
 * item) through the app's ShareLauncher and reports the given event. With an offset provider the
 * link also carries the current playback position as "offset" in seconds, the form the app's
 * action links are read back in.
 */
public class ShareButton extends AbstractButtonController {

    public final LazyValue<ShareLauncher> shareLauncher =
            DependencyResolver.inject(ShareLauncher.class, null, null, 6);
    public final LazyValue<ConfigProvider> config =
            DependencyResolver.inject(ConfigProvider.class, null, null, 6);

    public final FragmentActivity activity;
    public final ProgramItem programItem;
    public final OffsetProvider offsetProvider;

    public ShareButton(FragmentActivity activity, ProgramItem programItem, OffsetProvider offsetProvider, TrackEvent event) {
        this.activity = activity;
        this.programItem = programItem;
        this.offsetProvider = offsetProvider;
        this.event = event;
    }

    public String getShareableLink() {
        String shareUrl = config.getValue().getShareUrl();
        String link;
        if (!TextUtils.isEmpty(programItem.getStationId())) {
            link = LinkUtils.getLinearLink(programItem.getStationId(), programItem.getProgramId(), programItem.getListingIdAsString(), shareUrl);
        } else {
            link = LinkUtils.getVodLink(programItem.getMediaGroupId(), programItem.getAssetId(), shareUrl);
        }
        if (offsetProvider != null) {
            link = link + "?offset=" + (offsetProvider.getOffset() / 1000L);
        }
        return link;
    }

    private void share() {
        boolean linear = !TextUtils.isEmpty(programItem.getStationId());
        int fallback = programItem.isAdult() ? R.drawable.ic_fallback_adult
                : linear ? R.drawable.ic_fallback_linear : R.drawable.ic_fallback_on_demand;
        ShareModel model = new ShareModel(R.string.A11Y_SHARE, fallback, programItem.getPoster(),
                programItem.getTitle(), programItem.getSecondaryTitle(), getShareableLink());
        shareLauncher.getValue().share(activity, model);
        trackEvent();
    }

    @Override
    public View.OnClickListener getClickListener() {
        return v -> {
            Callback.onClick_ENTER(v);
            try {
                share();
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
