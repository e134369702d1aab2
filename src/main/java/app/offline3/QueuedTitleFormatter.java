/*
 * Single-argument function that picks the display title for one queued DownloadItem. Movies use
 * the provider title. Replays use the channel title when it is non-empty. Every other item joins
 * the owner task's formatted season and episode with the provider title via joinWithComma.
 */
package app.offline3;

import app.functional2.l;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.notifications.support.DownloadSettingsUtils;
import app.offline2.DownloadItem;

import java.util.Objects;

public final class QueuedTitleFormatter extends KotlinLambda implements l {
    public final QueuedAssetTitlesTask owner;

    @Override
    public Object invoke(Object o1) {
        DownloadItem queuedAsset = (DownloadItem) o1;
        Intrinsics.C(queuedAsset, "it");
        QueuedAssetTitlesTask owner = this.owner;
        Objects.requireNonNull(owner);
        String providerTitle;
        if (queuedAsset.isMovie()) {
            providerTitle = queuedAsset.getProviderTitle();
            Intrinsics.B(providerTitle, "queuedAsset.providerTitle");
        } else if (queuedAsset.isReplay()) {
            String channelTitle = queuedAsset.getChannelTitle();
            Intrinsics.B(channelTitle, "channelTitle");
            if ((channelTitle.length() > 0 ? 1 : 0) != 0) {
                providerTitle = queuedAsset.getChannelTitle();
            } else {
                providerTitle = queuedAsset.getProviderTitle();
            }
            Intrinsics.B(providerTitle,
                    "asset.run {\n        if (channelTitle.isNotEmpty()) channelTitle else providerTitle\n    }");
        } else {
            // Season and episode numbers go through the owner's AlertMessageFormatter, which was
            // built with both the series and the no-season string resources.
            providerTitle = DownloadSettingsUtils.joinWithComma(owner.seriesFormat.formatMessage(queuedAsset.getSeasonNumber(), queuedAsset.getEpisodeNumber()), queuedAsset.getProviderTitle());
            Intrinsics.B(providerTitle, "formatSeriesData(seriesData, queuedAsset.providerTitle)");
        }
        return providerTitle;
    }

    public QueuedTitleFormatter(QueuedAssetTitlesTask owner) {
        super(1);
        this.owner = owner;
    }
}
