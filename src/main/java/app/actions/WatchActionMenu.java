/*
 * Specializes the base actions view for renting. It takes the rent entries from the available
 * actions and builds a RentOnCompanion dialog. All three constructors wire the same click path: a
 * "Rent on TV" offer is reported to the tracking reporter while the action menu is open, then the
 * click goes to the inherited actionClickListener. The tracking reporter is fetched from the Koin
 * root scope only on first use, through a lazy value. Every click passes through an adapter that
 * wraps it in Dynatrace click callbacks.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import java.util.Map;

import app.actions4.Actions;
import app.actions4.WatchAction;
import app.companion2.RentOnCompanion;
import app.companion2.WatchOnDeviceController;
import app.di.scope.KoinScope;
import app.listing2.DetailsParams;
import app.listings.actions.ActionHandle;
import app.listings.actions.PositionProvider;
import app.media.model.ProgramItem;
import app.notifications.overlay.NotificationController;
import app.tracking.TrackingReporter;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Action menu button for renting on a companion device.
 */
public final class WatchActionMenu extends BaseActionsView implements KoinComponent {

    /**
     * Resolves TrackingReporter from the root scope on the first getValue, so the lookup never
     * runs if no click happens while the menu is open.
     */
    public final Lazy cacheLazy;

    /**
     * Built once per instance, so getClickListener returns the same listener object on every call.
     */
    public final View.OnClickListener clickListener;

    public WatchActionMenu(final Context context, final ProgramItem detailsModel, final NotificationController notificationManager) {
        super(context, detailsModel, notificationManager);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(detailsModel, "detailsModel");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");

        KoinScope rootScope0 = AppUtils.getKoinContext().rootScope;
        this.cacheLazy = AppUtils
            .lazyValue(() -> rootScope0.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null));

        this.clickListener = new ClickListenerAdapter(
            ((Function1<View, Unit>) (view) -> {
                // The static isOpened flag limits offer tracking to clicks made while the action
                // menu is open.
                if (ActionMenuView.isOpened) {
                    ((TrackingReporter) cacheLazy.getValue()).reportOffer("Rent on TV");
                }

                // Read when the click happens, not captured at construction, so a listener set
                // later still gets the click; with none set, the click ends after tracking.
                View.OnClickListener listener = this.actionClickListener;
                if (listener != null) {
                    listener.onClick(view);
                }

                return Unit.INSTANCE;
            })
        );
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public Map<CompanionDeviceType, WatchAction> resolveActions(final Actions actions) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        // Only the rent map is returned, keyed by companion device type; the other maps in Actions
        // are not used by this view.
        return actions.rentActionMap;
    }

    @Override
    public WatchOnDeviceController createDialog(final Context context,
                                                final NotificationController notificationManager,
                                                final ActionHandle actionHandle) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");

        // The action handle is wrapped in a PositionProvider and this view in a TrackerProvider,
        // so the dialog gets both a position source and a tracker.
        return new RentOnCompanion(context, new PositionProvider(actionHandle), notificationManager, new TrackerProvider(this));
    }

    @Override
    public KoinScopeManager getKoin() {
        // The same application-wide Koin context whose root scope supplies the tracking reporter
        // in each constructor.
        return AppUtils.getKoinContext();
    }

    /**
     * The click and tracking wiring matches the first constructor; only the superclass setup
     * differs, here built from a list position and details params.
     */
    public WatchActionMenu(final Context context, final int position, final DetailsParams detailsParams,
                           final NotificationController notificationManager) {
        super(context, position, detailsParams, notificationManager);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(detailsParams, "detailsParams");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");

        KoinScope rootScope = AppUtils.getKoinContext().rootScope;
        this.cacheLazy = AppUtils
            .lazyValue(() -> rootScope.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null));

        this.clickListener = new ClickListenerAdapter(
            ((Function1<View, Unit>) (view) -> {
                if (ActionMenuView.isOpened) {
                    ((TrackingReporter) cacheLazy.getValue()).reportOffer("Rent on TV");
                }

                View.OnClickListener listener = this.actionClickListener;
                if (listener != null) {
                    listener.onClick(view);
                }

                return Unit.INSTANCE;
            })
        );
    }

    /**
     * Builds the view from an Activity, a ready Actions set and external device button params; the
     * click wiring is the same as in the other constructors.
     */
    public WatchActionMenu(final Activity context, final NotificationController notificationManager, final Actions actions,
                           final ExternalDeviceButtonParams watchOnExternalDeviceButtonDetailParams) {
        super(context, notificationManager, actions, watchOnExternalDeviceButtonDetailParams);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(watchOnExternalDeviceButtonDetailParams, "watchOnExternalDeviceButtonDetailParams");

        KoinScope rootScope = AppUtils.getKoinContext().rootScope;
        this.cacheLazy = AppUtils
            .lazyValue(() -> rootScope.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null));

        this.clickListener = new ClickListenerAdapter(
            ((Function1<View, Unit>) (view) -> {
                if (ActionMenuView.isOpened) {
                    ((TrackingReporter) cacheLazy.getValue()).reportOffer("Rent on TV");
                }

                View.OnClickListener listener = this.actionClickListener;
                if (listener != null) {
                    listener.onClick(view);
                }

                return Unit.INSTANCE;
            })
        );
    }

    /**
     * Adapts a Kotlin function to View.OnClickListener and reports each click to Dynatrace.
     */
    public static final class ClickListenerAdapter implements View.OnClickListener {
        public final Function1<View, Unit> callback;

        @SuppressWarnings("unchecked")
        public ClickListenerAdapter(final Function1<? super View, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            // The unchecked cast only narrows the wildcard; the function is only ever invoked with
            // a View.
            this.callback = (Function1<View, Unit>) callback;
        }

        @Override
        public void onClick(final View view) {
            // ENTER is matched by exactly one EXIT on both the normal and the throwing path, and
            // the throwable is rethrown unchanged so callers still see the failure.
            Callback.onClick_ENTER(view);
            try {
                callback.invoke(view);
                Callback.onClick_EXIT();
            } catch (Throwable e) {
                Callback.onClick_EXIT();
                throw e;
            }
        }
    }
}
