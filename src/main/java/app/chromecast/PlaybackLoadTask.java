/*
 * First step of starting a cast. It builds an item description from a playback id and item type,
 * requests the cast details for it, and hands the result to a CastStartHandler through a
 * CastResultObserver. Types 0 and 4 call execute() on a loader while building the description. The
 * controller's infoSubscription tracks the details request, and any earlier request is
 * unsubscribed before the new one is stored.
 */
package app.chromecast;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import app.companion.model.ChromeCastDetailsModel;
import app.data.repository.ChromeCastDetailsSource;
import app.quamerio.MediaItemLoader;
import app.quamerio.StationLoadTask;
import app.task.CancellableTask;
import app.task.Subscribable;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackLoadTask implements Runnable {
    public final PlaybackController owner;
    public final String playbackId;
    public final int itemType;
    public final long timeOffset;

    public PlaybackLoadTask(PlaybackController pController, String pId, int pType, long pOffset) {
        owner = pController;
        playbackId = pId;
        itemType = pType;
        timeOffset = pOffset;
    }

    @Override
    public final void run() {
        PlaybackController owner = this.owner;
        String playbackId = this.playbackId;
        int itemType = this.itemType;
        long timeOffset = this.timeOffset;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(playbackId, "$playbackId");
        // The handler gets the same id, type and offset, so it can later choose the matching
        // playback-item lookup and start time.
        CastStartHandler pMessage = new CastStartHandler(owner, playbackId, itemType, timeOffset);
        ItemDescription itemDescription;
        switch (itemType) {
            case 0: {
                String channelId = "";
                try {
                    // The station lookup only adds a channel id to the description; the playback
                    // id itself is passed on as given.
                    StationLoadTask stationLoadTask = new StationLoadTask(new StationDescription(
                            playbackId));
                    StationDescription stationDescription = (StationDescription) stationLoadTask.execute();
                    channelId = stationDescription.getChannelId();
                } catch (Exception e) {
                    // the channel id stays empty when the station lookup fails
                }
                itemDescription = new ItemDescription(new StationDescription(
                        playbackId,
                        "",
                        channelId));
                break;
            }
            case 1:
            case 3: {
                itemDescription = new ItemDescription(null, new ListingDescription(
                        playbackId));
                break;
            }
            case 4: {
                // The media item is resolved first, and the description uses the loaded media item
                // id. Unlike the station case, an exception here is not caught and ends run()
                // before any request is made.
                MediaItemLoader mediaItemLoader = new MediaItemLoader(new MediaItemDescription(playbackId, ""), null);
                MediaItemDescription mediaItemDescription = (MediaItemDescription) mediaItemLoader.execute();
                String substring = mediaItemDescription.getMediaItemId();
                itemDescription = new ItemDescription(null, null, new MediaItemDescription(substring, ""));
                break;
            }
            case 5:
            case 6: {
                // Types 5 and 6 share one recording description; CastStartHandler treats them
                // differently later.
                itemDescription = new ItemDescription(null, null, null, null,
                        new RecordingDescription(playbackId, "", ""));
                break;
            }
            default: {
                // Any other type, for example 2, throws before a details request is made or the
                // old one is touched.
                throw new IllegalStateException(Intrinsics.stringPlus("Unexpected value: ", Integer.valueOf(itemType)));
            }
        }
        CancellableTask<ChromeCastDetailsModel> task =
                ((ChromeCastDetailsSource) owner.settingsLazy.getValue()).getChromeCastDetails(itemDescription);
        // The observer is attached before the task is stored and restarted.
        task.subscribe(new CastResultObserver(pMessage, owner));
        Subscribable detailsSubscription = owner.infoSubscription;
        // Unsubscribes the previous details request before infoSubscription takes the new one.
        if (detailsSubscription != null) {
            detailsSubscription.unsubscribeAll();
            owner.infoSubscription = null;
        }
        owner.infoSubscription = task;
        task.restart();
    }
}
