/*
 * A button view that offers watching a program on an external device, and shows a cast icon while
 * the companion playback state reports a CHROMECAST device type. Each full constructor sets up a
 * lazily resolved TrackingReporter, both icon sets and one click listener. Clicks go through
 * CallbackClickListener to WatchOnTvClickHandler, which reports the offer when the action menu is
 * open and then forwards the click to the base view's action listener. onActionFinished recomputes
 * the icon, and onAttachedToWindow also calls it.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.actions4.Actions;
import app.companion.player.CompanionDeviceModel;
import app.listing2.DetailsParams;
import app.listings.actions.ActionHandle;
import app.media.model.ProgramItem;
import app.notifications.overlay.NotificationController;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ui.button.ButtonView;

public final class CastWatchButton extends BaseActionsView implements zg0.d_2 {

    public final Lazy trackingService;
    /**
     * Two drawables, the push icon and its interaction variant, used whenever no CHROMECAST device
     * is playing.
     */
    public final int[] addIcons;
    /**
     * A single-drawable set, shown only while the companion playback state reports a CHROMECAST
     * device.
     */
    public final int[] castIcons;
    /**
     * One listener per button, built identically in every full constructor and returned by
     * getClickListener.
     */
    public final CallbackClickListener clickListener;

    /**
     * Adapts a Kotlin Function1 callback to View.OnClickListener, wrapping each call in the
     * Callback enter and exit hooks.
     */
    public static final class CallbackClickListener implements View.OnClickListener {

        public final Function1<View, Unit> callback;

        public CallbackClickListener(@NotNull final Function1<? super View, Unit> function1) {
            rf0.Intrinsics.C(function1, "callback");
            this.callback = (Function1<View, Unit>) function1;
        }

        @Override
        public void onClick(@Nullable View view) {
            Callback.onClick_ENTER(view);
            // onClick_EXIT runs on both the normal and the throwing path. A callback that throws
            // still closes the hook once before the throwable propagates unchanged.
            try {
                this.callback.invoke(view);
                Callback.onClick_EXIT();
            } catch (Throwable th) {
                Callback.onClick_EXIT();
                throw th;
            }
        }

    }

    /**
     * Convenience form with no action handle and no position. It delegates to the five-argument
     * constructor, which runs the same non-null checks.
     */
    public CastWatchButton(@NotNull final Context context, @NotNull final ProgramItem programItem, @NotNull final NotificationController notificationController) {
        this(context, programItem, notificationController, null, null);
        rf0.Intrinsics.C(context, "context");
        rf0.Intrinsics.C(programItem, "detailsModel");
        rf0.Intrinsics.C(notificationController, "notificationManager");
    }

    @Override
    @NotNull
    public View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Chooses the icon set from the companion playback state; a null state or any device type
     * other than CHROMECAST gives addIcons. Example: deviceType CHROMECAST makes the inner
     * expression 1, which is not 0, so castIcons is set.
     */
    @Override
    public void onActionFinished() {
        ButtonView buttonView = this.view;

        CompanionDeviceModel value = this.companionController.getValue().getPlaybackState();
        buttonView.setIcon(((value == null ? null : value.deviceType) == CompanionDeviceType.CHROMECAST ? 1 : 0) != 0 ? this.castIcons : this.addIcons);
    }

    @Override
    @NotNull
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Recomputes the icon at attach time, so the button matches the current playback state without
     * waiting for an action to finish.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onActionFinished();
    }

    /**
     * Builds the button from a program. The watch parameters come from the program and the
     * position, and the action dialog comes from the given handle. The position is stored as
     * given, so it is null when omitted.
     */
    public CastWatchButton(@NotNull final Context context, @NotNull final ProgramItem programItem, @NotNull final NotificationController notificationController, @Nullable final ActionHandle actionHandle, @Nullable final Integer num) {
        super(context, programItem, notificationController);
        rf0.Intrinsics.C(context, "context");
        rf0.Intrinsics.C(programItem, "detailsModel");
        rf0.Intrinsics.C(notificationController, "notificationManager");
        this.actionsModel = new ExternalDeviceButtonParams(programItem, num);
        this.actionDialog = createDialog(this.context, notificationController, actionHandle);
        this.position = num;
        // The scope is read through this view's own getKoin, which returns the same AppUtils
        // context that the other constructors read directly.
        ih0.a koinScope = getKoin().I;
        // Nothing is resolved here. ModelTrackingProvider runs only when trackingService's value
        // is first requested, such as on a click while the action menu is open.
        this.trackingService = AppUtils.lazyValue(new ModelTrackingProvider(koinScope, null, null));
        this.addIcons = new int[]{R.drawable.ic_general_push_with_tint, R.drawable.ic_general_push_interaction};
        this.castIcons = new int[]{R.drawable.ic_casting_cast_active};
        this.clickListener = new CallbackClickListener(new WatchOnTvClickHandler(this));
    }

    /**
     * Builds the button from a type and details params. It does not set actionsModel, actionDialog
     * or position itself.
     */
    public CastWatchButton(@NotNull final Context context, final int type, @NotNull final DetailsParams detailsParams, @NotNull final NotificationController notificationController) {
        super(context, type, detailsParams, notificationController);
        rf0.Intrinsics.C(context, "context");
        rf0.Intrinsics.C(detailsParams, "detailsParams");
        rf0.Intrinsics.C(notificationController, "notificationManager");
        ih0.a koinScope = AppUtils.getKoinContext().I;
        this.trackingService = AppUtils.lazyValue(new ParamsTrackingProvider(koinScope, null, null));
        this.addIcons = new int[]{R.drawable.ic_general_push_with_tint, R.drawable.ic_general_push_interaction};
        this.castIcons = new int[]{R.drawable.ic_casting_cast_active};
        this.clickListener = new CallbackClickListener(new WatchOnTvClickHandler(this));
    }

    /**
     * Builds the button for an activity with ready-made actions and external-device parameters,
     * passing all four straight to the base constructor.
     */
    public CastWatchButton(@NotNull final Activity activity, @NotNull final NotificationController notificationController, @NotNull final Actions actions, @NotNull final ExternalDeviceButtonParams externalDeviceButtonParams) {
        super(activity, notificationController, actions, externalDeviceButtonParams);
        rf0.Intrinsics.C(activity, "context");
        rf0.Intrinsics.C(notificationController, "notificationManager");
        rf0.Intrinsics.C(actions, "actions");
        rf0.Intrinsics.C(externalDeviceButtonParams, "watchOnExternalDeviceButtonDetailParams");
        ih0.a koinScope = AppUtils.getKoinContext().I;
        this.trackingService = AppUtils.lazyValue(new ActivityTrackingProvider(koinScope, null, null));
        this.addIcons = new int[]{R.drawable.ic_general_push_with_tint, R.drawable.ic_general_push_interaction};
        this.castIcons = new int[]{R.drawable.ic_casting_cast_active};
        this.clickListener = new CallbackClickListener(new WatchOnTvClickHandler(this));
    }


}
