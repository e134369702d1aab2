/*
 * Loads the list of the channels most watched on this device for the active profile and shows it
 * in a ChannelsView. The constructor builds six providers, each from one factory class and the
 * object at nc0.a.E0().I. It also sets the view title and creates a BaseTracker that gets the
 * stationId supplier and this presenter. onSessionStart requests the channels from
 * ContentRepository and subscribes this presenter, and onResult posts the items to the view
 * through a SelsaLiaUpdater. A null view turns both into no-ops.
 */
package player;

import android.content.Context;

import app.activity.ActivityAccess;
import app.data.repository.ContentRepository;
import app.lanralix.StartDestination;
import app.profiles2.ProfileManager;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import app.task.ActiveSubscriber;
import app.util.CommonExtensionsKt;
import com.ralrevex.horizon.ui.channels.ChannelsView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.mymostwatched.SelsaLiaChannelsModel;
import time.ClockService;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChannelsPresenter implements ActiveSubscriber, BaseTracker.SearchState, zg0.d_2 {
    public final ChannelsView channelsView;
    public final Function0<Unit> channelsShownCallback;
    /**
     * Providers and factories pair up as stationId to ProfileManager, deviceCheck to
     * ActivityAccess, playerClient to ContentRepository, channelFilter to ClockService,
     * tileCallback to ReplayAvailabilityPolicy and tileModel to ReplayAvailabilityRepository.
     * onSessionStart casts each getValue result to its type, so a provider built from the wrong
     * factory fails the cast.
     */
    public final ff0.c_2 stationIdProvider;
    public final ff0.c_2 deviceCheckProvider;
    public final ff0.c_2 playerClientProvider;
    public final ff0.c_2 channelFilterProvider;
    public final ff0.c_2 tileCallbackProvider;
    public final ff0.c_2 tileModelProvider;
    public final BaseTracker loader;
    /**
     * Set to true by the constructor and returned by isActive. Nothing in this class clears it.
     */
    public boolean loading;

    public ChannelsPresenter(ChannelsView view, Function0<Unit> channelsShownCallback, Function0<String> stationId) {
        rf0.Intrinsics.C(channelsShownCallback, "channelsShownCallback");
        rf0.Intrinsics.C(stationId, "stationId");
        this.channelsView = view;
        this.channelsShownCallback = channelsShownCallback;
        // The scope is read again from nc0.a.E0().I before each factory is built.
        ih0.a scope = nc0.a.E0().I;
        this.stationIdProvider = nc0.a.k1(new ChannelModelFactory(scope, null, null));
        scope = nc0.a.E0().I;
        this.deviceCheckProvider = nc0.a.k1(new DeviceCheckFactory(scope, null, null));
        scope = nc0.a.E0().I;
        this.playerClientProvider = nc0.a.k1(new PlayerClientFactory(scope, null, null));
        scope = nc0.a.E0().I;
        this.channelFilterProvider = nc0.a.k1(new ChannelFilterFactory(scope, null, null));
        scope = nc0.a.E0().I;
        this.tileCallbackProvider = nc0.a.k1(new TileCallbackFactory(scope, null, null));
        scope = nc0.a.E0().I;
        this.tileModelProvider = nc0.a.k1(new TileModelFactory(scope, null, null));
        this.loading = true;
        // Every provider is already assigned when the tracker receives this presenter.
        this.loader = new BaseTracker(stationId, this);
        // A null view is accepted: the title is skipped, onSessionStart requests nothing and
        // onResult drops results.
        if (view != null) {
            Context context = view.getContext();
            int stringResId = R.string.MOST_WATCHED_CHANNELS_ON_DEVICE_TITLE;
            String title = context.getString(stringResId);
            rf0.Intrinsics.checkNotNullExpressionValue(title, "view.context.getString(R.string.MOST_WATCHED_CHANNELS_ON_DEVICE_TITLE)");
            view.setTitle(title);

        }
    }

    @Override
    public void onSessionStart() {
        // Channels are requested only when a view exists, ActivityAccess.canOpen accepts its
        // context, and CommonExtensionsKt.isActivityAlive reports that context alive. Otherwise
        // nothing is subscribed.
        ChannelsView onChannelsResolved = this.channelsView;
        if (onChannelsResolved != null) {
            ActivityAccess access = (ActivityAccess) this.deviceCheckProvider.getValue();
            Context context = onChannelsResolved.getContext();
            rf0.Intrinsics.checkNotNullExpressionValue(context, "view.context");
            if (access.canOpen(context)) {
                Context activityContext = onChannelsResolved.getContext();
                rf0.Intrinsics.checkNotNullExpressionValue(activityContext, "view.context");

                if (CommonExtensionsKt.isActivityAlive(activityContext)) {
                    ProfileManager profileManager = (ProfileManager) this.stationIdProvider.getValue();
                    // The active profile id, StartDestination.PLAYER, -1 and the clock, policy and
                    // repository from the providers go into getSelsaLiaChannels. This presenter is
                    // subscribed to the result, which arrives in onResult or onError.
                    String activeProfileId = profileManager.getActiveProfileId();
                    ((ContentRepository) this.playerClientProvider.getValue())
                            .getSelsaLiaChannels(activeProfileId, StartDestination.PLAYER, -1,
                                    (ClockService) this.channelFilterProvider.getValue(),
                                    (ReplayAvailabilityPolicy) this.tileCallbackProvider.getValue(),
                                    (ReplayAvailabilityRepository) this.tileModelProvider.getValue())
                            .subscribe(this);
                }
            }
        }
    }

    /**
     * A model that is not a SelsaLiaChannelsModel fails the cast. The list is posted to the
     * view, and a null view drops the result.
     */
    @Override
    public void onResult(Object model) {
        rf0.Intrinsics.C(model, "model");
        List<ISelsaLiaChannel> items = ((SelsaLiaChannelsModel) model).getItems();
        ChannelsView channelsView = this.channelsView;
        if (channelsView != null) {
            // View.post runs the SelsaLiaUpdater on the UI thread, so a result that arrives on
            // another thread never touches the view directly.
            channelsView.post(new SelsaLiaUpdater(items, channelsView, this));
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * Reports the loading flag, which stays true for the presenter's lifetime here.
     */
    @Override
    public boolean isActive() {
        return this.loading;
    }

    /**
     * Does nothing beyond passing the throwable to rf0.Intrinsics.C.
     */
    @Override
    public void onError(Throwable throwable) {
        rf0.Intrinsics.C(throwable, "throwable");
    }
}
