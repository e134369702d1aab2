/*
 * Shows an actions popup for an episode and fills it in asynchronously. show opens an
 * ActionsPopupPresenter at once and queries pay-per-view state when the episode has a channel id.
 * It also runs a TitleCardDetailsLoader on a network executor, and the Actions result hands a
 * TitleCardBuilder to the main thread. PpvStateCallback writes ppvPending and pelveZoPpvModel,
 * which the builder reads, but nothing here orders the two requests. The builder fills the
 * controller fields, and openTitleCard needs show to have set popup first.
 */
package app.titlecard;

import android.content.Context;
import android.view.View;

import app.session.Customer;
import app.actions4.Actions;
import app.util.CommonExtensionsKt;
import app.branding.FeatureAccess;
import ui.button.AbstractButtonController;
import app.companion.model.CompanionController;
import app.listing2.DetailsParams;
import app.listing2.TitleCardDetailsLoader;
import app.notifications.support.DownloadSettingsUtils;
import app.episodes.EpisodeUiModel;
import app.fragment.ops.HostActivity;
import app.details.viewmodel.ItemDescriptionMapper;
import metadata.primary.PrimaryMetadataBuilder;
import app.notifications.overlay.NotificationController;
import popup5.ActionsPopupPresenter;
import app.data.repository.ContentRepository;
import app.query.util.StringUtils;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.SubscriptionRelay;
import app.task.TaskFactory;
import time.ClockService;
import app.fragment.ViewFragmentKt;

import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

public class TitleCardPresenter {
    /**
     * Written by PpvStateCallback. TitleCardBuilder treats null as a day pass end time of 0.
     */
    public PelveZoPpvModel                                      pelveZoPpvModel;
    /**
     * Created anew by each show call; openTitleCard and ForwardingCallback use whichever popup is
     * current.
     */
    public ActionsPopupPresenter                    popup;
    /**
     * These four fields hold the controllers TitleCardBuilder creates for the record, rent,
     * watch-on-TV and push buttons, in that order.
     */
    public AbstractButtonController              loader;
    public AbstractButtonController              refresher;
    public AbstractButtonController              episodesLoader;
    public AbstractButtonController              ratingLoader;
    /**
     * Written by PpvStateCallback. When true, TitleCardBuilder may reduce the popup to a details
     * button.
     */
    public boolean                                               ppvPending;
    public final ff0.c_2<FeatureAccess>              brandingStateProvider = lh0.b_2.B(FeatureAccess.class, null, null, 6);
    public final ff0.c_2<ClockService>                          timeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<ContentRepository>          channelRepository = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final ff0.c_2<Customer>                            accountProvider = lh0.b_2.B(Customer.class, null, null, 6);
    public final ff0.c_2<CompanionController>          companionDeviceProvider = lh0.b_2.B(CompanionController.class, null, null, 6);
    public final HostActivity host;

    public TitleCardPresenter(final HostActivity host) {
        this.host = host;
    }

    /**
     * Dismisses the popup first, then starts TitleCardActivity with the episode description mapped
     * by ItemDescriptionMapper.
     */
    public final void openTitleCard(final EpisodeUiModel episodeUiModel) {
        this.popup.popupController.dismiss();
        TitleCardActivity.start(this.host, new ItemDescriptionMapper().invoke(episodeUiModel.itemDescription));
    }

    /**
     * TitleCardBuilder calls this once for each controller it creates that takes a
     * NotificationController.
     */
    public final NotificationController createAnalytics() {
        return DownloadSettingsUtils.getNotificationManager(this.host);
    }

    public void show(final EpisodeUiModel item, final View v, final PrimaryMetadataBuilder sharedPreferences, final ClockService timeSharedPreferrences) {
        final Context context = v.getContext();
        final StationDescription stationDescription = item.itemDescription.getStationDescription();
        (this.popup = new ActionsPopupPresenter(v)).show(v);
        // Without a non-empty channel id, no query runs and ppvPending keeps its previous value,
        // false on a fresh presenter.
        if (stationDescription != null && StringUtils.hasLength(stationDescription.getChannelId())) {
            this.channelRepository.getValue().getPpvState(stationDescription.getChannelId()).subscribe(new PpvStateCallback(context));
        }
        final int type = item.type;
        final DetailsParams params = new DetailsParams(item.itemDescription, true, "UNDEFINED", null, false, false, null, null, 240);
        final TitleCardDetailsLoader loaderService = new TitleCardDetailsLoader(type, params);
        // The loader is wrapped to run on the network executor. The casts here and to ExecutorTask
        // below depend on what networkOn returns.
        final CancellableTask task = ((TaskFactory) Scheduler.Executors2.networkOn(loaderService)).createTask();
        final ActiveSubscriber c = new ActiveSubscriber() {
            @Override
            public boolean isActive() {
                // A result or error is offered only while the activity behind the view's context
                // is alive.
                return CommonExtensionsKt.isActivityAlive(context);
            }

            @Override
            public void onResult(final Object result) {
                // Builds the buttons from the Actions result on the main thread. The gateway
                // argument is passed as null.
                ViewFragmentKt.runOnMainThread(v, new TitleCardBuilder(TitleCardPresenter.this, context, item, (Actions) result, null, timeSharedPreferrences));
            }

            // Load errors are ignored, so no buttons are built from a failed load.
            @Override
            public void onError(final Throwable t) {
            }
        };
        final Scheduler.Executors2.ExecutorTask executorTask = (Scheduler.Executors2.ExecutorTask) task;
        // The relay is subscribed before the task is executed, so a result produced during
        // execution has a subscriber to reach.
        final SubscriptionRelay relay = new SubscriptionRelay(executorTask, c);
        executorTask.source.subscribe(relay);
        executorTask.executor.execute(executorTask);
    }

    /**
     * Copies the pay-per-view state onto the outer presenter for TitleCardBuilder to read.
     */
    public class PpvStateCallback implements ActiveSubscriber {
        public final Context context;

        public PpvStateCallback(final Context context) {
            this.context = context;
        }

        @Override
        public void onResult(final Object result) {
            final ff0.e state = (ff0.e) result;
            // F is unboxed as the pending flag and D is cast to the PPV model.
            TitleCardPresenter.this.ppvPending = (Boolean) state.F;
            TitleCardPresenter.this.pelveZoPpvModel = (PelveZoPpvModel) state.D;
        }

        @Override
        public boolean isActive() {
            return CommonExtensionsKt.isActivityAlive(this.context);
        }

        @Override
        public void onError(final Throwable t) {
        }
    }
}
