/*
 * Loads a saved offline stream by content id and wraps it as an OfflinePlaybackItem. The item's
 * video model carries the stream URL, the protection key and the source tag "contentLocator". A
 * null or empty id returns null before the service is used.
 */
package app.playback3;

import android.text.TextUtils;

import app.details.viewmodel.ContentSection;
import app.saved.OfflineStreamModel;
import app.saved.SavedContentSource;
import app.task.ThrowingTask;
import app.playback8.VideoModel;

public class OfflinePlaybackItemLoader extends ThrowingTask {
    public final String contentId;
    public final ff0.c_2<SavedContentSource> contentLocatorService = lh0.b_2.B(SavedContentSource.class, null, null, 6);

    public OfflinePlaybackItemLoader(String contentId) {
        super();
        this.contentId = contentId;
    }

    @Override
    public Object executeChecked() throws Exception {
        if (TextUtils.isEmpty(contentId)) {
            return null;
        } else {
            // The item id comes from the fetched stream's asset id, not from contentId.
            OfflineStreamModel offlineStream = contentLocatorService.getValue().getOfflineStream(contentId).execute();
            VideoModel videoModel = new VideoModel(offlineStream.streamUrl, offlineStream.protectionKey, "contentLocator", null, null);
            ContentSection titleCardType = offlineStream.titleCardType;
            // ON_DEMAND and MY_PRIME give type 4; every other value, including null, gives 1.
            int type = titleCardType != ContentSection.ON_DEMAND && titleCardType != ContentSection.MY_PRIME ? 1 : 4;
            return new OfflinePlaybackItem(type, offlineStream.assetId, videoModel);
        }
    }
}
