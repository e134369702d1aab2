/*
 * Builds the click handler for a title card's share button from either an episode or a title card
 * details model. Each public constructor turns its source into a share model and a set of tracking
 * parameters. The listener made by the private constructor reads both fields when the button is
 * tapped. A valid tap opens sharing through the injected launcher, then enqueues a tracking-entity
 * call whose result ShareTrackingCallback reports.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.sharing.ShareModel;
import com.ralrevex.orionandroid.tracking.ITrackingCallFactory;
import com.ralrevex.orionandroid.model.tracking.TrackingEntityParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import app.share2.ShareLauncher;

public class ShareButtonController extends BaseButtonController {

    /**
     * Read by ShareTrackingCallback to decide whether a tracking result should still be delivered.
     */
    final Context context;
    private final View.OnClickListener clickListener;
    private ShareModel shareModel;
    private TrackingEntityParams trackingParams;
    /**
     * Koin resolves this lazily on the first getValue(), which happens on the first qualifying
     * click, not at construction.
     */
    private final Lazy<ShareLauncher> shareManager = KoinJavaComponent.inject(ShareLauncher.class);

    private ShareButtonController(final Context context) {
        this.context = context;
        // This listener is created before the public constructors assign shareModel and
        // trackingParams, so it reads them at click time. A tap does nothing unless both are set
        // and the shareable link is non-empty.
        clickListener = v -> {
            if (trackingParams != null
                    && shareModel != null
                    && !TextUtils.isEmpty(shareModel.getShareableLink())) {
                shareManager.getValue().share(context, shareModel);
                ITrackingCallFactory.Impl.get()
                        .getTrackingEntity(trackingParams)
                        .enqueueAutoUnsubscribe(new ShareTrackingCallback(ShareButtonController.this));
            }
        };
    }

    public ShareButtonController(final Context context,
                                 final IEpisode episode) {
        this(context);
        shareModel = EpisodeExtensionsKt.toShareModel(episode);
        // An episode carries no genre or age rating, so the last two tracking parameters are null
        // here, unlike the details-model constructor.
        trackingParams = new TrackingEntityParams(episode.getMediaItemId(),
                episode.getListingId(),
                episode.getMediaType(),
                episode.isLive(),
                episode.isAdult(),
                null,
                null);

    }

    public ShareButtonController(final Context context,
                                 final ITitleCardDetailsModel titleCardDetailsModel) {
        this(context);
        shareModel = TitleCardDetailsModelExtensionKt.toShareModel(titleCardDetailsModel);
        trackingParams = new TrackingEntityParams(titleCardDetailsModel.getMediaItemIdAsString(),
                titleCardDetailsModel.getListingIdAsString(),
                titleCardDetailsModel.getMediaType(),
                titleCardDetailsModel.isLive(),
                titleCardDetailsModel.isAdult(),
                titleCardDetailsModel.getMainGenre(),
                titleCardDetailsModel.getAgeRating());
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }
}
