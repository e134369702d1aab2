/*
 * Reminder button for a listing. It loads ReminderDetails, either given directly or fetched by id,
 * then keeps its icon, its visibility and an optional popup's reminder entry in step with the
 * scheduler. setView starts loading. The favorite subscription runs while the button is attached,
 * and a main-looper Handler reposts tick until the listing starts. Clicks open an option dialog or
 * the ReminderNotifier flow, depending on the CalendarReminder feature. Detaching cancels the
 * tick, clears the scheduler and drops both subscriptions.
 */
package app.actions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.cq5.features.CalendarReminder;

import auth.credentials.CredentialsStorage;
import app.data.repository.ContentRepository;
import app.fragment.ops.HostActivity;
import app.features2.FeatureLoader;
import metadata.primary.PrimaryMetadataBuilder;
import app.notifications.overlay.NotificationController;
import playback.events.AdController;
import app.reminder.ReminderDetails;
import app.reminder.dialog.ReminderOptionDialog;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import lazy.LazyValue;
import reminder2.ReminderNotifier;
import reminder.ReminderScheduler;
import time.ClockService;
import ui.dialog.DialogController;
import app.fragment.ViewFragmentKt;
import di.inject.DependencyResolver;
import ui.button.AbstractButtonController;
import ui.button.ButtonView;

public class ReminderButton extends AbstractButtonController {

       public final LazyValue<ReminderNotifier> reminderRouter = DependencyResolver.inject(ReminderNotifier.class, null, null, 6);
       public final LazyValue<AdController> shareProvider = DependencyResolver.inject(AdController.class, null, null, 6);
       public final LazyValue<CredentialsStorage> userProvider = DependencyResolver.inject(CredentialsStorage.class, null, null, 6);
       public final LazyValue<DialogController> dialogLauncher = DependencyResolver.inject(DialogController.class, null, null, 6);
       public final LazyValue<ReminderScheduler> reminderScheduler = DependencyResolver.inject(ReminderScheduler.class, null, null, 6);
       public final LazyValue<TrackingReporter> analyticsProvider = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
       public final LazyValue<ClockService> clockProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
       public final LazyValue<ContentRepository> reminderStore = DependencyResolver.inject(ContentRepository.class, null, null, 6);

        public final HostActivity activity;
        public final PrimaryMetadataBuilder popup;
        public final int[] activeIcons;
        public final int[] inactiveIcons;

        /**
         * Favorite-state task for the loaded listing; it is null until details exist and is
         * subscribed only while the button is attached.
         */
        public CancellableTask<Boolean> reminderSubscription;
        /**
         * Set by the two constructors that take details or an id.
         */
        public CancellableTask<ReminderDetails> reminderLoader;
        public String reminderId;

        public ReminderDetails reminderDetails;



        public final NotificationController navigationHost;

        /**
         * Bound to the main looper, so tick and icon updates run on the UI thread even when
         * results arrive on other threads.
         */
        public final Handler handler2;
        public final Runnable tick;

        public final ReminderScheduler.ReminderCallback reminderListener;
        public final ActiveSubscriber<ReminderDetails> loadCallback;
        public final Subscriber<Boolean> subscriptionCallback;

        /**
         * The details are known up front, so setView skips loading. The favorite task is created
         * here but is first subscribed in onAttachedToWindow.
         */
        public ReminderButton(HostActivity activity, ReminderDetails reminderDetails, NotificationController navigationHost, PrimaryMetadataBuilder popup) {
            this(activity, navigationHost, popup);
            this.reminderId = reminderDetails.listingId;
            this.reminderDetails = reminderDetails;
            this.reminderLoader = reminderStore.getValue().getAssetDetails(this.reminderDetails.listingId);
            this.reminderSubscription = reminderStore.getValue().isFavorite(this.reminderDetails.databaseListingId);

        }

        public ReminderButton(HostActivity activity, int type, String reminderId, NotificationController navigationHost, PrimaryMetadataBuilder popup) {
            this(activity, navigationHost, popup);
            this.reminderId = reminderId;

            // Type 0 loads the details by id through getAssetDetails; any other value loads them
            // through getVodAsset.
            if (type == 0) {
                reminderLoader = reminderStore.getValue().getAssetDetails(reminderId);
            } else {
                reminderLoader = reminderStore.getValue().getVodAsset(reminderId);
            }
        }

        /**
         * Shared setup that creates the handler, the tick and the three callbacks; the other
         * constructors then fill in the id and the loader.
         */
        public ReminderButton(HostActivity activity, NotificationController navigationHost, PrimaryMetadataBuilder popup) {
            this.handler2 = new Handler(Looper.getMainLooper());
            this.tick = new AdvancedRecordingDetailsState(this);
            this.reminderListener = new ReminderStateCallback();
            this.loadCallback = new ActiveSubscriber<ReminderDetails>() {
                // Stores the details and builds the favorite task. It subscribes the task at once
                // only if the button is already attached; otherwise onAttachedToWindow subscribes
                // it later. It then refreshes.
                @Override
                public void onResult(ReminderDetails details) {
                    ReminderButton.this.reminderDetails = details;
                    ReminderButton.this.reminderSubscription = ReminderButton.this.reminderStore.getValue().isFavorite(ReminderButton.this.reminderDetails.databaseListingId);
                    if (ReminderButton.this.attached) {
                        ReminderButton.this.reminderSubscription.subscribe(ReminderButton.this.subscriptionCallback);
                        ReminderButton.this.reminderSubscription.restart();
                    }
                    ReminderButton.this.refresh();
                }

                // Reports itself active only while the host activity is alive.
                @Override
                public boolean isActive() {
                    return CommonExtensionsKt.isActivityAlive(ReminderButton.this.activity);
                }

                @Override
                public void onError(Throwable error) {
                    // After a failed load this callback is detached, the details stay null and no
                    // refresh runs.
                    reminderLoader.unsubscribe(this);
                }
            };

            this.subscriptionCallback = new ReminderButton.SubscriptionCallback();
            this.activity = activity;
            this.popup = popup;

            this.navigationHost = navigationHost;
            // Each array holds a base drawable and an interaction drawable. updateIcon shows
            // inactiveIcons when a reminder is set and activeIcons otherwise.
            this.activeIcons = new int[]{R.drawable.ic_general_clock, R.drawable.ic_general_clock_interaction};
            this.inactiveIcons = new int[]{R.drawable.ic_general_clock_active, R.drawable.ic_general_clock_active_interaction};

        }

        @Override
        public void bindView(View view) {
            // The tone theme is read from the button's stored view. The after-layout calendar
            // action is scheduled only when the CalendarReminder feature is on and the theme is 0
            // or 1.
            int toneTheme = this.view.getToneTheme();

            boolean enabled = FeatureLoader.getFeature(CalendarReminder.class).isEnabled();
            if (enabled) {
                if (toneTheme == 0 || toneTheme == 1) {
                    ViewFragmentKt.doOnLaidOut(view, new CalendarReminderAction(this));
                }
            }

        }

        @Override
        public View.OnClickListener getClickListener() {
            return new ReminderButton.ReminderClickListener();
        }

        @Override
        public void setView(ButtonView buttonView) {
            this.view = buttonView;
            // Loading starts only when no details were supplied; loadCallback then fills them in
            // and refreshes.
            if (this.reminderDetails == null) {
                this.reminderLoader.start(this.loadCallback);
            }

        }

        @Override
        public String getContentDescription() {
            return this.reminderId;
        }

        public final void updateIcon(boolean isReminderActive) {
            // A set reminder also makes the popup's reminder entry visible, while no reminder
            // hides it; the popup resubmits its items each time.
            view.setIcon(isReminderActive ? inactiveIcons : activeIcons);
            int visibility = isReminderActive ? View.VISIBLE : View.GONE;
            setPopupVisibility(visibility);
        }

        public final void setPopupVisibility(int visibility) {
            if (popup != null) {
                popup.withReminder(visibility);
               popup.submitItems();
            }

        }

        public final void refresh() {
            // Without details the button is hidden and no scheduler callback is registered.
            if (reminderDetails == null) {
                setViewVisibility(View.GONE);
            } else {
                setViewVisibility(View.VISIBLE);
                boolean isAnonymous = userProvider.getValue().loadCredentials().isAnon();

                final long startTime = reminderDetails.listingTimeDetails.getStartTime();
                // The button is hidden for anonymous users or once the last sync time has reached
                // the start time. For example, start 1000 with last sync 1000 hides it, and the
                // pending tick is removed so no further refreshes run.
                if (isAnonymous || clockProvider.getValue().getLastSyncTime() >= startTime) {
                    setPopupVisibility(View.GONE);
                    setViewVisibility(View.GONE);
                    handler2.removeCallbacks(tick);
                } else {
                    boolean reminderSet = reminderScheduler.getValue().hasReminder(reminderDetails.databaseListingId);
                    // The scheduler result is read now and captured, and the icon update is posted
                    // to the main thread.
                    handler2.post(() -> updateIcon(reminderSet));

                    // Removing the tick before posting keeps at most one tick pending, however
                    // often refresh runs.
                    handler2.removeCallbacks(tick);

                    // The value from computeNextTime is used as the postDelayed delay in
                    // milliseconds.
                    final long nextRefreshAt = reminderScheduler.getValue().computeNextTime(startTime, 0);
                    handler2.postDelayed(tick, nextRefreshAt);
                }

                // The callback is registered on every refresh that has details, including the
                // hidden case.
                reminderScheduler.getValue().setCallback(reminderListener);
            }

        }

        @Override
        public void onAttachedToWindow() {
            this.attached = true;
            // Refresh runs before subscribing, so the icon is first set from the scheduler and the
            // favorite result follows.
            this.refresh();
            if (this.reminderSubscription != null) {
                this.reminderSubscription.subscribe(this.subscriptionCallback);
                this.reminderSubscription.restart();
            }

        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            this.handler2.removeCallbacks(this.tick);
            this.reminderScheduler.getValue().clearAll();
            this.reminderLoader.unsubscribe(this.loadCallback);
            if (this.reminderSubscription != null) {
                this.reminderSubscription.unsubscribe(this.subscriptionCallback);
            }

        }


        /** The reminder scheduler's receiver; ApplyStateTask reaches the button through outer. */
        public class ReminderStateCallback implements ReminderScheduler.ReminderCallback {
            public final ReminderButton outer = ReminderButton.this;
        }

        public class SubscriptionCallback implements Subscriber<Boolean> {
            @Override
            public void onResult(Boolean result) {
                // Each favorite result is passed to ProgressAttachListener on the main handler,
                // together with this button.
                handler2.post(new ProgressAttachListener(ReminderButton.this, result));
            }

            @Override
            public void onError(Throwable error) {

            }
        }

        public class ReminderClickListener implements View.OnClickListener {

            ReminderClickListener() {
            }

            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    // The "Reminder" offer is reported only while the action menu is open.
                    if (ActionMenuView.isOpened) {
                        analyticsProvider.getValue().reportOffer("Reminder");
                    }
                    // With the CalendarReminder feature on, the current details go to
                    // ReminderOptionDialog under "EXTRA_REMINDER_DETAILS", and the dialog is shown
                    // through showIfNotShown with the "REMINDER_OPTION_CHOICE_DIALOG" tag.
                    // Otherwise ReminderNotifier handles the details with the activity, its dialog
                    // host and the navigation host.
                    if (FeatureLoader.getFeature(CalendarReminder.class).isEnabled()) {
                            ReminderDetails details = reminderDetails;
                            ReminderOptionDialog fragment = new ReminderOptionDialog();
                            Bundle args = new Bundle();
                            args.putParcelable("EXTRA_REMINDER_DETAILS", details);
                            fragment.setArguments(args);
                            dialogLauncher.getValue().showIfNotShown("REMINDER_OPTION_CHOICE_DIALOG", activity.getDialogHost(), fragment);

                        } else {
                        reminderRouter.getValue().showReminder(reminderDetails, activity, activity.getDialogHost(), navigationHost);
                    }
                } finally {
                    Callback.onClick_EXIT();
                }

            }
        }

    }
