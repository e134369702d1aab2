/*
 * Produces an "oesp_stations" LaneModel for one OespStation, filled from a PelveZo feed task that
 * is created on first use and then cached. executeChecked yields data only for a "my_sports"
 * station whose session content reports sports purchases, with the PelveZo switch on and at least
 * one fetched item. Every other case returns toLane(null), which is null. Each subscribe attaches
 * one shared subscriber to the task, which forwards each result, null included, as a lane. The
 * subscriber is detached when the last lane subscriber leaves or on unsubscribeAll.
 */
package app.cytenor;

import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.xcore.gson.cq.OespStation;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.model.layout.OespStationsModel;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;

import app.task.CancellableTask;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.session5.SessionState;
import app.data.repository.ContentRepository;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import kotlin.Lazy;

public class OespStationLane extends ThrowingTask {
    public final OespStation station;
    /**
     * Held as a Lazy obtained from lh0.b_2.B and used only to build the PelveZo task.
     */
    public final Lazy<ContentRepository> laneFactory = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final int position;
    public CancellableTask<IPelveZoFeedModel> pelveZoCall;
    /**
     * One subscriber instance is shared by every attach, so repeated subscribe calls hand the same
     * object to the task.
     */
    public final Subscriber<IPelveZoFeedModel> pelveZoSubscriber = new Subscriber<IPelveZoFeedModel>() {
        @Override
        public void onResult(IPelveZoFeedModel result) {
            OespStationsModel laneData = null;
            // A null result still reaches subscribers, as a null lane.
            if (result != null) {
                OespStation v = OespStationLane.this.station;
                laneData = new OespStationsModel(v.getType(), v.getId(), result);
            }
            OespStationLane.this.sendResultToSubscribers(OespStationLane.this.toLane(laneData));
        }

        @Override
        public void onError(Throwable t) {
            OespStationLane.this.sendErrorToSubscribers(t);
        }
    };

    public OespStationLane(OespStation station, int position) {
        super();

        this.station = station;
        this.position = position;
    }

    public final LaneModel toLane(OespStationsModel stationsModel) {
        return stationsModel == null ? null : new LaneModel("oesp_stations", position, AppUtils.getLocalizedName(CursorUtils.get(), station), null, null, null, null, stationsModel);
    }

    @Override
    public Object executeChecked() throws Exception {
        IPelveZoFeedModel pelveZoFeedModel;
        OespStation s = station;
        // Only my_sports stations can have data; every other type falls through to toLane(null).
        if (s.getType().equals("my_sports")) {
            JcrContent jcrContent = SessionState.getInstance().getContent().getJcrContent();
            // Requires session content with a JcrContent that reports sports purchases, plus the
            // PelveZo switch turned on.
            if (jcrContent != null && jcrContent.isSportsPurchasesAvailable() && FeatureSwitcher.isPelveZoEnabled()) {
                boolean hasItems = true;
                pelveZoFeedModel = getPelveZoCall().execute();

                // A null feed, a null item list and an empty list all count as having no items.
                if (pelveZoFeedModel == null || pelveZoFeedModel.getPelveZoFeedItems() == null || pelveZoFeedModel.getPelveZoFeedItems().isEmpty()) {
                    hasItems = false;
                }

                if (hasItems) {
                    return toLane(new OespStationsModel(s.getType(), s.getId(), pelveZoFeedModel));
                }
            }
        }

        // toLane(null) is null, so every path reaching this line returns null.
        return toLane(null);
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        super.subscribe(subscriber);
        // Attaches on every subscribe, not only the first, while detaching waits for the last
        // subscriber to leave.
        getPelveZoCall().subscribe(pelveZoSubscriber);
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        super.unsubscribe(subscriber);
        if (getSubscribers().isEmpty()) {
            getPelveZoCall().unsubscribe(pelveZoSubscriber);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Detaches even if the subscriber was never attached, and the getter builds the task when
        // it does not exist yet.
        getPelveZoCall().unsubscribe(pelveZoSubscriber);
    }

    public final CancellableTask<IPelveZoFeedModel> getPelveZoCall() {
        if (pelveZoCall == null) {
            // Created once from the station's feed id and position and then reused, so
            // executeChecked and the subscriber share one task.
            pelveZoCall = laneFactory.getValue().getPelveZoFeed(station.getFeedId(), position);
        }
        return pelveZoCall;
    }
}
