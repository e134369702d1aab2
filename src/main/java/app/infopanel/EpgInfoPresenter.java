/*
 * Receives a program item result and drives the EPG info panel for it. A new item is stored with
 * its ids and end time and bound on the UI thread by EpgInfoPanelBinder. If the same item arrives
 * again, RefreshTask only re-reveals the panel, and an error runs PanelResetTask instead. For a
 * live item whose end lies after the last sync time, a refresh is scheduled for the remaining gap.
 * Services are resolved lazily, and the binder and listeners read these public fields directly.
 */
package app.infopanel;

import app.listings.actions.ListingItemBinder;
import app.fragment.ops.HostActivity;
import di.inject.DependencyResolver;
import lazy.LazyValue;
import app.media.model.ProgramItem;
import app.permission.PermissionChecker;
import app.playback7.SessionService;
import app.task.Subscriber;
import text.StringFormatter;
import time.ClockService;
import titlecard.TitleCardMessages;
import app.tracking.TrackingReporter;

import com.ralrevex.horizon.ui.infopanel.EpgInfoPanelView;

public class EpgInfoPresenter implements Subscriber {
    public final LazyValue<TrackingReporter> contentFetcher = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final LazyValue<StringFormatter> sessionSource = DependencyResolver.inject(StringFormatter.class, null, null, 6);
    public final LazyValue<ClockService> settingsSource = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final LazyValue<PermissionChecker> resourceSource = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final LazyValue<SessionService> timeSource = DependencyResolver.inject(SessionService.class, null, null, 6);
    public final HostActivity uiHost;
    public final EpgInfoPanelView infoPanelView;
    public final InfoPanelCallbacks refreshCallbacks;
    public ProgramItem currentListing;
    /**
     * The binder for the panel's current content, which EpgInfoPanelBinder releases and replaces
     * on each new bind.
     */
    public ListingItemBinder infoPanelController;
    public String listingId;
    public String stationId;
    /**
     * The listing end time in milliseconds, or 0 when the listing had none. The binder reads it
     * when choosing messages.
     */
    public long endTimeMillis;
    public final TitleCardMessages messageBuilder;

    public EpgInfoPresenter(final HostActivity activity, final EpgInfoPanelView view, final InfoPanelCallbacks callbacks) {
        this.uiHost = activity;
        this.infoPanelView = view;
        this.refreshCallbacks = callbacks;
        this.messageBuilder = new TitleCardMessages(activity);
    }

    /**
     * Returns null when no listing is held or the listing has no id. Otherwise it captures the
     * panel's visibility and the listing id.
     */
    public PanelState buildState() {
        ProgramItem item = this.currentListing;
        if (item == null) {
            return null;
        }
        String id = item.getListingIdAsString();
        if (id != null) {
            return new PanelState(this.infoPanelView.isShown(), this.currentListing.getListingIdAsString());
        }
        return null;
    }

    @Override
    public void onResult(final Object result) {
        final ProgramItem listing = (ProgramItem) result;
        // equals decides whether the result repeats the current listing. The result must be a
        // non-null ProgramItem. A repeat skips rebinding and refresh scheduling.
        if (listing.equals(this.currentListing)) {
            this.uiHost.runOnUiThread(new RefreshTask(this));
        } else {
            this.listingId = listing.getListingIdAsString();
            this.stationId = listing.getStationId();
            Long endTime = listing.getEndTime();
            this.endTimeMillis = endTime == null ? 0L : endTime;
            this.currentListing = listing;
            this.uiHost.runOnUiThread(new EpgInfoPanelBinder(this, listing));
            // For example, an end time of 10,000 with a sync time of 4,000 schedules a refresh
            // after 6,000.
            Long endTime2 = this.currentListing.getEndTime();
            long currentTime = this.settingsSource.getValue().getLastSyncTime();
            if (this.currentListing.isLive() && endTime2 != null && endTime2 > currentTime) {
                this.refreshCallbacks.scheduleRefresh(endTime2 - currentTime);
            }
        }
    }

    @Override
    public void onError(final Throwable error) {
        this.uiHost.runOnUiThread(new PanelResetTask(this));
    }
}
