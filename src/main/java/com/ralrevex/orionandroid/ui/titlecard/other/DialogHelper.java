/*
 * Builds and shows the app's alert dialogs through the dialog manager singleton, and keeps a
 * per-type record of whether a dialog of that type is on screen so repeated requests do not stack.
 * Each public show method gets a fresh ICustomAlertDialog from IDialogManager.Impl.get() and sets
 * its title, message and buttons. Most methods then hand it to showDialogIfNotVisible, which reads
 * and updates the static status map; several others call showAlertDialog directly and skip that
 * check. The wrapper listeners at the bottom write the status back to NONE or CANCELLED when the
 * user clicks, cancels or dismisses, then forward to the caller's listener. A nested Runnable
 * writes a channel's visibility to the database off the main thread and shows a save-error dialog
 * if that fails.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.editmodel.IModelEditor;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.extensions.common.IError;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.network.outage.IOutage;
import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.offline.IOfflineRestrictionManager;
import com.ralrevex.orionandroid.offline.OfflineTileTimeConverter;
import com.ralrevex.orionandroid.offline.preferences.OfflinePreferences;
import com.ralrevex.orionandroid.offline.util.OfflineIntentHelper;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.settings.pin.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.ui.settings.pin.PinVerificationModel;
import com.ralrevex.orionandroid.utils.Messages;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.ITeltaRelException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import static com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper.Type.*;

/**
 * Holds only static members, and all dialog state lives in the single static map below, so it is
 * shared by every screen in the process.
 */
public final class DialogHelper {
    /**
     * Maps a Type value to the last known state of that dialog. A type with no entry reads as
     * null, which showDialogIfNotVisible treats like NONE, so every type starts out showable. It
     * is written by the show path and by the wrapper listeners, and it persists until
     * clearDialogStatuses or process death.
     */
    private static final Map<Integer, DialogStatus> dialogStatuses = new HashMap<>();

    /**
     * Drops every entry so that any type can be shown again on the next request. It does not close
     * dialogs that are already on screen; those keep their listeners, which will write a new
     * status when they close.
     */
    public static void clearDialogStatuses() {
        dialogStatuses.clear();
    }

    @IntDef({
            Type.UNDEFINED,
            Type.CONCURRENCY,
            Type.NO_VIDEO_STREAMS,
            Type.OUT_OF_NETWORK,
            Type.GEO_BLOCKED,
            Type.NON_WIFI,
            Type.ROOTED,
            Type.LICENSE,
            Type.ADULT,
            Type.NOT_FOUND,
            Type.BLACKOUT,
            Type.ASSET_NOT_PLAYABLE,
            Type.BAD_CONNECTION,
            Type.REPLAY_NOT_ALLOWED,
            Type.ENTITLEMENT,
            Type.SIGN_IN,
            Type.NO_INTERNET,
            Type.PARENTAL_RATING,
            Type.PIN_LOCKED,
            Type.COMPANION_ERROR,
            Type.GENERAL,
            Type.MOBILE,
            Type.STREAMING,
            Type.NONE,
            Type.DEVICE_UNREGISTRED,
            Type.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED,
            Type.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED,
            Type.OUTAGE,
            Type.OV_INSUFFICIENT_STORAGE,
            Type.OV_MAX_DOWNLOADS_REACHED,
            Type.OV_MAX_MOVIES_REACHED,
            Type.OV_NO_CONNECTION,
            Type.OV_NO_LICENSE_FOUND,
            Type.OV_NEED_PIN_VERIFICATION_DIALOG,
            Type.OV_ON_REMOVE_FAILED_ASSET,
            Type.OV_DOWNLOAT_TILE_FILED,
            Type.OV_NO_CONNECTION_ON_MENU_ITEM_CLICK,
            Type.OV_MAXIMUM_DOWNLOADS_FOR_ASSET_REACHED_DIALOG,
            Type.USER_INACTIVE_DIALOG,
            Type.COMPANION_DISCONNECT_CONFIRMATION_DIALOG,
            Type.OVERLAY_DETECTED,
            Type.LOCATION_PERMISSION_RATIONALE_PERMISSION,
            Type.LOCATION_SERVICE_DISABLED,
            Type.LOCATION_NOT_DETERMINED,
            Type.OV_MAXIMUM_MOVIES_PER_ACCOUNT_REACHED,
            Type.OV_MAXIMUM_EPISODES_PER_ACCOUNT_REACHED,
            Type.OV_MAXIMUM_DOWNLOADS_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED,
            Type.REPLAY_BOX_OPT_IN_DIALOG,
            Type.OV_MAXIMUM_MOVIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED,
            Type.OV_MAXIMUM_EPISODES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED,
            Type.OV_MAXIMUM_EPISODES_OF_SERIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED,
            Type.OV_DEFAULT_DOWNLOADING_ERROR_REACHED,
            Type.OV_ASSETS_WERE_WIPED_ON_UREGISTERED_DEVICE,
            Type.MAKE_CHANNEL_VISIBLE_DIALOG,
            Type.VIRTUAL_PROFILE_ERROR,
            Type.ULTRA_QUALITY_WARNING_DIALOG,
            Type.RECORDING_OUT_OF_HOME_DIALOG
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        // These values are the keys of dialogStatuses, so each must stay distinct; two types
        // sharing a number would share one visibility slot and block each other. Declaration order
        // is not numeric (STREAMING is 20 before MOBILE 21,
        // COMPANION_DISCONNECT_CONFIRMATION_DIALOG is 37 before USER_INACTIVE_DIALOG 38), so find
        // the current highest value, 56, before adding a new one.
        int CONCURRENCY = 0;
        int NO_VIDEO_STREAMS = 1;
        int OUT_OF_NETWORK = 2;
        int GEO_BLOCKED = 3;
        int ROOTED = 4;
        int NON_WIFI = 5;
        int LICENSE = 6;
        int ADULT = 7;
        int NOT_FOUND = 8;
        int BLACKOUT = 9;
        int ASSET_NOT_PLAYABLE = 10;
        int BAD_CONNECTION = 11;
        int REPLAY_NOT_ALLOWED = 12;
        int ENTITLEMENT = 13;
        int SIGN_IN = 14;
        int NO_INTERNET = 15;
        int PARENTAL_RATING = 16;
        int PIN_LOCKED = 17;
        int COMPANION_ERROR = 18;
        int GENERAL = 19;
        int MOBILE = 21;
        int STREAMING = 20;
        int NONE = 22;
        int DEVICE_UNREGISTRED = 23;
        int DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED = 24;
        int DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED = 25;
        int OUTAGE = 26;
        int OV_INSUFFICIENT_STORAGE = 27;
        int OV_MAX_DOWNLOADS_REACHED = 28;
        int OV_MAX_MOVIES_REACHED = 29;
        int OV_NO_CONNECTION = 30;
        int OV_NO_LICENSE_FOUND = 31;
        int OV_NEED_PIN_VERIFICATION_DIALOG = 32;
        int OV_ON_REMOVE_FAILED_ASSET = 33;
        int OV_DOWNLOAT_TILE_FILED = 34;
        int OV_NO_CONNECTION_ON_MENU_ITEM_CLICK = 35;
        int OV_MAXIMUM_DOWNLOADS_FOR_ASSET_REACHED_DIALOG = 36;
        int USER_INACTIVE_DIALOG = 38;
        int COMPANION_DISCONNECT_CONFIRMATION_DIALOG = 37;
        int OVERLAY_DETECTED = 39;
        int LOCATION_PERMISSION_RATIONALE_PERMISSION = 40;
        int LOCATION_SERVICE_DISABLED = 41;
        int LOCATION_NOT_DETERMINED = 42;
        // This is the only negative value, and no method in this class shows a dialog under it.
        int UNDEFINED = -1;
        int OV_MAXIMUM_DOWNLOADS_PER_ACCOUNT_REACHED = 43;
        int OV_MAXIMUM_MOVIES_PER_ACCOUNT_REACHED = 44;
        int OV_MAXIMUM_EPISODES_PER_ACCOUNT_REACHED = 45;
        int OV_MAXIMUM_DOWNLOADS_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED = 46;
        int OV_MAXIMUM_MOVIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED = 47;
        int OV_MAXIMUM_EPISODES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED = 48;
        int OV_MAXIMUM_EPISODES_OF_SERIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED = 49;
        int OV_DEFAULT_DOWNLOADING_ERROR_REACHED = 50;
        int OV_ASSETS_WERE_WIPED_ON_UREGISTERED_DEVICE = 51;
        int REPLAY_BOX_OPT_IN_DIALOG = 52;
        int VIRTUAL_PROFILE_ERROR = 53;
        int MAKE_CHANNEL_VISIBLE_DIALOG = 54;
        int ULTRA_QUALITY_WARNING_DIALOG = 55;
        int RECORDING_OUT_OF_HOME_DIALOG = 56;
    }

    /**
     * Fills a single-OK-button dialog from a fixed table of title and body string resources chosen
     * by dialogId, then passes it to showDialogIfNotVisible under that same id. The dialog is
     * taken from the manager before the switch, and the final show call sits after it, so every
     * id, including one whose case sets nothing, reaches the visibility check.
     */
    public static void showDialog(final @Type int dialogId, final Context context) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(context);

        switch (dialogId) {

            case Type.CONCURRENCY:
                showDialogWithResIds(dialogId, dialog, R.string.PLAYER_CONCURRENT_HEADER, R.string.PLAYER_CONCURRENT_BODY);
                break;

            case Type.NO_VIDEO_STREAMS:
                showDialogWithResIds(dialogId, dialog, R.string.GENERAL_NO_SERVICE_HEADER, R.string.TITLECARD_NOT_UNAVAILABLE_CHANNEL_BODY);
                break;

            case Type.OUT_OF_NETWORK:
                showDialogWithResIds(dialogId, dialog, R.string.TITLECARD_OUT_OF_NETWORK_HEADER, R.string.TITLECARD_OUT_OF_NETWORK_BODY);
                break;

            case Type.GEO_BLOCKED:
                showDialogWithResIds(dialogId, dialog, R.string.ASSET_NOT_PLAYABLE_HEADER, R.string.TITLECARD_VIDEO_GEO_BLOCKED_BODY);
                break;

            case Type.ROOTED:
                showDialogWithResIds(dialogId, dialog, R.string.PLAYER_ROOTED_ANDROID_HEADER, R.string.PLAYER_ROOTED_ANDROID_BODY);
                break;

            case Type.NON_WIFI:
                showDialogWithResIds(dialogId,dialog, R.string.GENERAL_NO_SERVICE_HEADER, R.string.NON_WIFI_NETWORK_DETECTED);
                break;

            case Type.LICENSE:
                showDialogWithResIds(dialogId, dialog, R.string.GENERAL_NO_INTERNET_HEADER, R.string.GENERAL_NO_INTERNET_ERROR);
                // Reuses the no-internet strings and counts the event as a no-internet error with
                // the same "Titlecard" label that showNoInternetDialog uses.
                ILgiTracker.Impl.get().trackErrorNoInternet("Titlecard");
                break;

            case Type.ADULT:
                showDialogWithResIds(dialogId, dialog, R.string.ASSET_NOT_PLAYABLE_HEADER, R.string.ASSET_NOT_PLAYABLE_ADULT_BODY);
                break;

            case Type.NOT_FOUND:
                break;

            case Type.BLACKOUT:
                showDialogWithResIds(dialogId, dialog, R.string.GENERAL_NO_SERVICE_HEADER, R.string.BLACKOUT_MESSAGE);
                break;

            case Type.ASSET_NOT_PLAYABLE:
                // The string overload is needed here because the body is built at runtime: the
                // literal "(-2030)" is appended straight after the resource text, with no space.
                showDialogWithStrings(dialogId, dialog, context.getString(R.string.ASSET_NOT_PLAYABLE_HEADER), context.getString(R.string.ASSET_NOT_PLAYABLE_BODY) + "(-2030)");
                break;

            case Type.BAD_CONNECTION: {
                // Uses the same title, body and BAD_CONNECTION key as
                // showBadConnectionsLimitDialog, so while either one is visible, a request from
                // the other is skipped.
                showDialogWithStrings(dialogId, dialog, context.getString(R.string.GENERAL_NO_SERVICE_HEADER), context.getString(R.string.INSUFFICIENT_BANDWITH_ERROR));
            }
            break;

            case Type.REPLAY_NOT_ALLOWED:
                showDialogWithResIds(dialogId, dialog, R.string.PLAYER_ROOTED_ANDROID_HEADER, R.string.REPLAY_NOT_ENTITLED_MESSAGE);
                break;

            case Type.ENTITLEMENT:
                break;

            case Type.SIGN_IN:
                break;

            case Type.COMPANION_ERROR:
                break;

            case Type.PARENTAL_RATING:
                break;

            case Type.GENERAL:
                break;

            case Type.MOBILE:
                break;

            case Type.OVERLAY_DETECTED:
                showDialogWithResIds(dialogId, dialog, R.string.PICKUP_FROM_TV_ERROR_TITLE, R.string.OVERLAY_DETECTED_DIALOG_MESSAGE);
                break;
        }
        // Runs for every dialogId after the switch; the status key is the id itself, so GENERAL
        // goes through the toggle branch rather than the plain duplicate check.
        showDialogIfNotVisible(dialogId, dialog, dialogManager);
    }

    /**
     * Retry loop: each Try again click checks connectivity at that moment and either refreshes the
     * menu or shows the same dialog again, as many times as the user keeps retrying while offline.
     */
    public static void showRepeatableNoInternetDialog(final BaseMenuActivity activity) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is checked at click time, not when the dialog was built, so the result
                // reflects whatever the network has done since.
                if (NetworkTypeUtils.isConnected(activity)) {
                    activity.menuUpdate();
                } else {
                    // Re-showing works because DialogClickListener has already set NO_INTERNET to
                    // NONE before this runs. If the status were still VISIBLE, the toggle in
                    // showDialogIfNotVisible would just flip it back to NONE and show nothing.
                    showRepeatableNoInternetDialog(activity);
                }
            }
        };

        // The negative listener is null, so the second button is labelled BUTTON_CANCEL and only
        // resets the NO_INTERNET status when clicked.
        showNoInternetDialog(activity, onClickListener, null);
    }

    /**
     * Configures an OK-only dialog from resource ids. Clicking OK sets the status to NONE and
     * cancelling sets it to CANCELLED. No dismiss listener is attached, so those two events are
     * the only ways this status leaves VISIBLE.
     */
    private static void showDialogWithResIds(@Type int dialogId, ICustomAlertDialog dialog, @StringRes int titleResId,
                                             @StringRes int messageResId) {
        dialog.setTitleText(titleResId);
        dialog.setMessage(messageResId);
        dialog.setPositiveButton(R.string.BUTTON_OK, new DialogClickListener(null, dialogId));
        dialog.setCancelListener(new DialogCancelListener(null, dialogId));
    }

    /**
     * Same setup as showDialogWithResIds, but for a title and message already resolved to String,
     * such as text with a code appended.
     */
    private static void showDialogWithStrings(@Type int dialogId, ICustomAlertDialog dialog, String title, String message) {
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.BUTTON_OK, new DialogClickListener(null, dialogId));
        dialog.setCancelListener(new DialogCancelListener(null, dialogId));
    }

    /**
     * The tracking call runs after the show request whatever happened, so it is counted even when
     * the NO_INTERNET toggle suppressed the dialog.
     */
    public static void showNoInternetDialog(final Context context, final View.OnClickListener positiveClickListener, final View.OnClickListener negativeClickListener) {
        showNoInternetDialogWithButtons(context, positiveClickListener, negativeClickListener, 0, 0);
        ILgiTracker.Impl.get().trackErrorNoInternet("Titlecard");
    }

    /**
     * A button text id of 0 means "use the default". For example, showNoInternetDialog(ctx, l,
     * null) gives 0 and 0, which become BUTTON_TRY_AGAIN and, with no negative listener,
     * BUTTON_CANCEL. A caller passing real ids keeps them.
     */
    private static void showNoInternetDialogWithButtons(final Context context, final View.OnClickListener positiveClickListener,
                                                        final View.OnClickListener negativeClickListener, int positiveButtonTextId, int negativeButtonTextId) {
        if (positiveButtonTextId == 0) {
            positiveButtonTextId = R.string.BUTTON_TRY_AGAIN;
        }

        // The default negative label depends on whether the caller wants a negative action: CLOSE
        // when a listener is given, BUTTON_CANCEL when it is null.
        if (negativeClickListener != null) {
            if (negativeButtonTextId == 0) {
                negativeButtonTextId = R.string.CLOSE;
            }
        } else {
            if (negativeButtonTextId == 0) {
                negativeButtonTextId = R.string.BUTTON_CANCEL;
            }
        }

        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(context);
        alertDialog.setTitleText(R.string.GENERAL_NO_INTERNET_HEADER);
        alertDialog.setMessage(R.string.GENERAL_NO_INTERNET_ERROR);

        // Both buttons and the cancel path use the NO_INTERNET key, so any way of closing the
        // dialog clears VISIBLE and lets the next request show again.
        alertDialog.setPositiveButton(positiveButtonTextId, new DialogClickListener(positiveClickListener, Type.NO_INTERNET));
        alertDialog.setNegativeButton(negativeButtonTextId, new DialogClickListener(negativeClickListener, Type.NO_INTERNET));
        alertDialog.setCancelListener(new DialogCancelListener(null, Type.NO_INTERNET));

        showDialogIfNotVisible(Type.NO_INTERNET, alertDialog, dialogManager);
    }

    /**
     * Shows the PIN lockout notice with the remaining minutes inserted into the body via
     * String.valueOf; for example, minutes 5 fills the placeholder with "5".
     */
    public static void showPinLockedDialog(final Context context, final NorvaRenVerificationFragment.IPinVerificationListener pinVerificationListener, long minutes) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.PIN_INTRO_CAPTION_LOCKOUT_HEADER);
        customAlertDialog.setMessage(context.getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_BODY, String.valueOf(minutes)));

        // Shared by OK and cancel, so either way of closing reports pin action 2 to the listener.
        // A null listener makes closing only reset the PIN_LOCKED status.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinVerificationListener != null) {
                    pinVerificationListener.onPinAction(PinVerificationModel.builder()
                            .setPinAction(2)
                            .build());
                }
            }
        };
        customAlertDialog.setPositiveButton(R.string.BUTTON_OK, new DialogClickListener(clickListener, Type.PIN_LOCKED));
        // A cancel first marks PIN_LOCKED as CANCELLED, then runs the same click listener with a
        // null view, which this listener does not read.
        customAlertDialog.setCancelListener(new DialogCancelListener(clickListener, Type.PIN_LOCKED));

        showDialogIfNotVisible(Type.PIN_LOCKED, customAlertDialog, dialogManager);
    }

    /**
     * Cancelling is routed to the negative listener, so back or outside-tap behaves like pressing
     * Cancel, except that the status becomes CANCELLED instead of NONE.
     */
    public static void showStreamingSettingsDialog(final Context context, final View.OnClickListener positiveClickListener, final View.OnClickListener negativeClickListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.STREAMING_NOTIFICATION_HEADER);
        customAlertDialog.setMessage(R.string.STREAMING_NOTIFICATION_MESSAGE);
        customAlertDialog.setPositiveButton(R.string.BUTTON_ENABLE, new DialogClickListener(positiveClickListener, Type.STREAMING));
        customAlertDialog.setNegativeButton(R.string.BUTTON_CANCEL_CAPITALS, new DialogClickListener(negativeClickListener, Type.STREAMING));
        customAlertDialog.setCancelListener(new DialogCancelListener(negativeClickListener, Type.STREAMING));

        showDialogIfNotVisible(Type.STREAMING, customAlertDialog, dialogManager);

    }

    /**
     * Message-only dialog whose single positive button is labelled BUTTON_CANCEL and runs the
     * caller's listener. It uses the NONE type as its status key.
     */
    public static void showCancelDialog(final Context context, String text, View.OnClickListener onPositiveButtonClickListener, final DialogInterface.OnCancelListener onCancelListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setMessage(text);
        customAlertDialog.setPositiveButton(R.string.BUTTON_CANCEL, new DialogClickListener(onPositiveButtonClickListener, Type.NONE));
        // This is a raw listener, not a DialogCancelListener, so a cancel writes NONE rather than
        // CANCELLED. onCancelListener is called without a null check, so callers must pass one.
        customAlertDialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogStatuses.put(Type.NONE, DialogStatus.NONE);
                onCancelListener.onCancel(dialog);
            }
        });

        showDialogIfNotVisible(Type.NONE, customAlertDialog, dialogManager);
    }

    /**
     * Shown only when the preference allows it and the offline restriction manager reports the
     * disk state as not OK. The body reports either free headroom or maximum storage, in MB or GB.
     */
    public static void showInsufficientStorageDialog(@NonNull final Context context) {
        final IOfflineRestrictionManager offlineManager = IOfflineManager.Impl.get().getOfflineRestrictionManager();
        // Returns before anything is recorded or built, so a call that returns here leaves the
        // preference untouched.
        if (!OfflinePreferences.isShowingInsufficientStorageDialogAllowed() || offlineManager.isDiskStateOk()) {
            return;
        }

        // The showing is recorded as soon as the gate passes, before the dialog is built or shown.
        OfflinePreferences.onShowingInsufficientStorageDialog();

        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);


        customAlertDialog.setTitleText(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_TITLE);

        final long size;
        final String message;

        // A reason of 0 selects the headroom figure and its strings; any other reason selects the
        // maximum-storage figure and its strings.
        if (offlineManager.getDiskNotAvailableReason() == 0) {
            size = offlineManager.getHeadroomInMegaBytes();
            // The unit is picked with the same size > 1000 test used to format the number below,
            // so the string and the number always agree on MB or GB.
            message = context.getString(size > 1000
                    ? R.string.OV_NOT_ENOUGH_SPACE_MIN_HEADROOM_GB_REACHED_BODY
                    : R.string.OV_NOT_ENOUGH_SPACE_MIN_HEADROOM_MB_REACHED_BODY);
        } else {
            size = offlineManager.getMaxAvailableStorageInMegaBytes();
            message = context.getString(size > 1000
                    ? R.string.OV_NOT_ENOUGH_SPACE_MAX_STORAGE_GB_REACHED_BODY
                    : R.string.OV_NOT_ENOUGH_SPACE_MAX_STORAGE_MB_REACHED_BODY);
        }

        // Example: 2500 MB becomes 2500 / 1000f = 2.5, formatted "#.#" as "2.5" into the GB
        // string; 3000 gives "3", with no trailing zero; 1000 takes the MB branch and prints
        // "1000".
        customAlertDialog.setMessage(size > 1000 ? String.format(message, new DecimalFormat("#.#").format(size / 1000f))
                : String.format(message, String.valueOf(size)));
        // Manage downloads opens the downloads screen through the intent from OfflineIntentHelper,
        // using the caller's context to start it.
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_INSUFFICIENT_STORAGE));
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, Type.OV_INSUFFICIENT_STORAGE));
        // Only a dismiss listener resets the status here, and the dialog goes straight to
        // showAlertDialog, so repeat calls are not deduplicated by the status map.
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_INSUFFICIENT_STORAGE));
        dialogManager.showAlertDialog(customAlertDialog);

    }

    /**
     * Plain OK dialog: the null listener and direct showAlertDialog mean no status key is read or
     * written.
     */
    public static void showCantPlayDownloadedItemDialog(@NonNull final Context context) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.ASSET_NOT_PLAYABLE_HEADER);
        customAlertDialog.setMessage(R.string.ASSET_NOT_PLAYABLE_BODY);
        customAlertDialog.setPositiveButton(R.string.BUTTON_OK, null);
        dialogManager.showAlertDialog(customAlertDialog);
    }


    /**
     * The caller's listeners are attached unwrapped, so this dialog never touches dialogStatuses.
     */
    public static void showEnableMobileDownloadsDialog(@NonNull final Activity context, View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MESSAGE_MOBILE_DOWNLOAD_TITLE_IOS_AND);
        customAlertDialog.setMessage(R.string.OV_MESSAGE_MOBILE_DOWNLOAD_BODY_IOS_AND);
        customAlertDialog.setPositiveButton(R.string.OV_BUTTON_MOBILE_DOWNLOAD_ENABLE_IOS_AND, okClickListener);
        customAlertDialog.setNegativeButton(R.string.OV_BUTTON_MOBILE_DOWNLOAD_CANCEL_IOS_AND, cancelClickListener);
        dialogManager.showAlertDialog(customAlertDialog);
    }

    public static void showDownloadForbiddenDialog(@NonNull final Context context) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_FORBIDDEN_ALERT_TITLE);
        customAlertDialog.setMessage(R.string.OV_FORBIDDEN_ALERT_BODY);
        customAlertDialog.setPositiveButton(R.string.BUTTON_OK, null);
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * The converter is rebuilt on every call from server time and resources, with one "%1$s %2$s"
     * pattern and one plural resource each for minutes, hours and days.
     */
    public static void showAssetWillBeExpiredDialog(@NonNull final Context context, String assetTitle,
                                                    long timeLeft,
                                                    View.OnClickListener okClickListener,
                                                    View.OnClickListener cancelClickListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        OfflineTileTimeConverter timeConverter = new OfflineTileTimeConverter(IServerTime.Impl.get(),
                context.getResources(),
                "%1$s %2$s",
                "%1$s %2$s",
                "%1$s %2$s",
                R.plurals.number_of_minutes,
                R.plurals.number_of_hours,
                R.plurals.number_of_days);
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        // The title resource gets the asset title as its first argument and the converted
        // remaining time as its second.
        customAlertDialog.setTitleText(String.format(context.getString(R.string.OV_ASSET_WILL_EXPIRE_TITLE), assetTitle, timeConverter.convertTimeLeft(timeLeft)));
        customAlertDialog.setMessage(R.string.OV_ASSET_WILL_EXPIRE_BODY);
        customAlertDialog.setPositiveButton(R.string.ACTION_MENU_DOWNLOAD, okClickListener);
        customAlertDialog.setNegativeButton(R.string.BUTTON_CANCEL, cancelClickListener);
        dialogManager.showAlertDialog(customAlertDialog);
    }


    /**
     * The caller chooses the body resource; the title is fixed.
     */
    public static void showMaximumDownloadsReachedDialog(@NonNull final Context context, @StringRes int message) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_ASSET_LIFITIME_LIMIT_REACHED_HEADER);
        customAlertDialog.setMessage(message);
        // The positive button is labelled BUTTON_CANCEL and its inner listener does nothing. The
        // wrapper still resets the status, and the manager is relied on to close the dialog.
        customAlertDialog.setPositiveButton(R.string.BUTTON_CANCEL, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, OV_MAXIMUM_DOWNLOADS_FOR_ASSET_REACHED_DIALOG));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, OV_MAXIMUM_DOWNLOADS_FOR_ASSET_REACHED_DIALOG));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * This starts a family of limit dialogs with the same shape: fixed header, a body without
     * parameters, Manage downloads opening the downloads screen, Close dismissing, and a dismiss
     * listener resetting the type's status. Each is shown directly, so repeat calls can stack.
     */
    public static void showMaximumMoviesPerAccountReachedDialog(@NonNull final Context context, final int count) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_MOVIE_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_HEADER);
        customAlertDialog.setMessage(context.getString(R.string.OV_MAX_MOVIE_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
        // The positive action starts the downloads screen from the caller's context; it does not
        // dismiss the dialog itself.
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAXIMUM_MOVIES_PER_ACCOUNT_REACHED));
        // Close dismisses explicitly, which fires the dismiss listener set below and resets the
        // status a second time after the click wrapper.
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_MAXIMUM_MOVIES_PER_ACCOUNT_REACHED));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_MAXIMUM_MOVIES_PER_ACCOUNT_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);

    }

    /**
     * Episodes-per-account variant of the limit dialog above, keyed
     * OV_MAXIMUM_EPISODES_PER_ACCOUNT_REACHED.
     */
    public static void showMaxOfActiveEpisodesPerAccountReachedDialog(@NonNull final Context context, final int count) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_HEADER);
        customAlertDialog.setMessage(context.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAXIMUM_EPISODES_PER_ACCOUNT_REACHED));
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_MAXIMUM_EPISODES_PER_ACCOUNT_REACHED));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_MAXIMUM_EPISODES_PER_ACCOUNT_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * Downloads-per-provider-or-studio variant of the limit dialog, keyed
     * OV_MAXIMUM_DOWNLOADS_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED.
     */
    public static void showMaxDownloadsPerProviderOrStudioInAccountDialog(@NonNull final Context context, final int count) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_DOWNLOADS_PER_STUDIO_REACHED_ALERT_HEADER);
        customAlertDialog.setMessage(context.getString(R.string.OV_MAX_DOWNLOADS_PER_STUDIO_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAXIMUM_DOWNLOADS_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_MAXIMUM_DOWNLOADS_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_MAXIMUM_DOWNLOADS_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);

    }

    /**
     * Close and cancel both call callback.success(true), so the caller gets the same result either
     * way. A null callback is allowed and simply skipped.
     */
    public static void showBoxOptInDialog(@NonNull final Context context, @Nullable final ISuccess<Boolean> callback) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);
        customAlertDialog.setTitleText(R.string.REP_OPTIN_ONBOX_TITLE);
        customAlertDialog.setMessage(context.getString(R.string.REP_OPTIN_ONBOX_BODY));
        // This listener is raw rather than a DialogClickListener, so for this dialog the status is
        // reset only by the dismiss listener.
        customAlertDialog.setPositiveButton(R.string.CLOSE, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.success(true);
                }
            }
        });
        customAlertDialog.setDismissListener(new DialogDismissListener(null, REPLAY_BOX_OPT_IN_DIALOG));
        customAlertDialog.setCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.success(true);
                }

            }
        });
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * Movies-per-provider variant of the limit dialog, keyed
     * OV_MAXIMUM_MOVIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED.
     */
    public static void showMaxMoviesPerProviderReachedDialog(@NonNull final Context context, final int count) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_MOVIE_DOWNLOADS_PER_STUDIO_REACHED_ALERT_HEADER);
        customAlertDialog.setMessage(context.getString(R.string.OV_MAX_MOVIE_DOWNLOADS_PER_STUDIO_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAXIMUM_MOVIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_MAXIMUM_MOVIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_MAXIMUM_MOVIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * Episodes-per-provider variant of the limit dialog, keyed
     * OV_MAXIMUM_EPISODES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED.
     */
    public static void showMaxEpisodesPerProviderReachedDialog(@NonNull final Context context, final int count) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_STUDIO_REACHED_ALERT_HEADER);
        customAlertDialog.setMessage(context.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_STUDIO_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAXIMUM_EPISODES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_MAXIMUM_EPISODES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_MAXIMUM_EPISODES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);

    }

    /**
     * Episodes-of-one-series-per-provider variant of the limit dialog, keyed
     * OV_MAXIMUM_EPISODES_OF_SERIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED.
     */
    public static void showMaxEpisodesOfSeriesPerProviderReachedDialog(@NonNull final Context context, final long currentSeriesLimit) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_SERIES_PER_STUDIO_REACHED_ALERT_HEADER);
        customAlertDialog.setMessage(context.getString(R.string.OV_MAX_EPISODE_DOWNLOADS_PER_SERIES_PER_STUDIO_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAXIMUM_EPISODES_OF_SERIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_MAXIMUM_EPISODES_OF_SERIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_MAXIMUM_EPISODES_OF_SERIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * Downloads-per-account variant; unlike its siblings, its second button is labelled
     * BUTTON_CANCEL instead of CLOSE.
     */
    public static void showMaximumDownloadsPerAccountReachedDialog(@NonNull final Context context, final long maxDownloadsPerAccountLimit) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_TITLE);
        customAlertDialog.setMessage(context.getString(R.string.OV_MAX_DOWNLOADS_PER_ACCOUNT_REACHED_ALERT_BODY_WITHOUT_PARAMETER));
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAXIMUM_DOWNLOADS_PER_ACCOUNT_REACHED));
        customAlertDialog.setNegativeButton(R.string.BUTTON_CANCEL, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_MAXIMUM_DOWNLOADS_PER_ACCOUNT_REACHED));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_MAXIMUM_DOWNLOADS_PER_ACCOUNT_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * Unlike the per-account variants, the body is filled with the limit through
     * StringUtil.format.
     */
    public static void showMaxDownloadsReachedDialog(@NonNull final Context context, final long maxDownloadsLimit) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_DOWNLOADS_REACHED_NOTIFICATION_HEADER);
        customAlertDialog.setMessage(StringUtil.format(context.getString(R.string.OV_MAX_DOWNLOADS_REACHED_NOTIFICATION_BODY), maxDownloadsLimit));
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAX_DOWNLOADS_REACHED));
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, Type.OV_MAX_DOWNLOADS_REACHED));
        // The dialog is explicitly cancelable. With no cancel listener attached, a back or outside
        // cancel is observed only through the dismiss listener, which sets NONE.
        customAlertDialog.setCancelableDialog(true);
        customAlertDialog.setDismissListener(new DialogDismissListener(null, OV_MAX_DOWNLOADS_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * Movie-count counterpart of showMaxDownloadsReachedDialog, with the movie limit formatted
     * into the body.
     */
    public static void showMaxMoviesReachedDialog(@NonNull final Context context, final long maxMoviesLimit) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_MAX_MOVIES_DOWNLOADS_REACHED_ALERT_HEADER);
        customAlertDialog.setMessage(StringUtil.format(context.getString(R.string.OV_MAX_MOVIES_DOWNLOADS_REACHED_ALERT_BODY), maxMoviesLimit));
        customAlertDialog.setPositiveButton(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OfflineIntentHelper.getShowDownloadsIntent());
            }
        }, Type.OV_MAX_MOVIES_REACHED));
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, Type.OV_MAX_MOVIES_REACHED));
        customAlertDialog.setCancelableDialog(true);
        customAlertDialog.setDismissListener(new DialogDismissListener(null, OV_MAX_MOVIES_REACHED));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * The body shows the asset's unified failed error code as a decimal string. OK removes the
     * asset; Cancel only closes the dialog.
     */
    public static void showOnFailedAssetRemovedDialog(@NonNull final Context context, final IQueuedAsset queuedAsset) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_FAILED);
        customAlertDialog.setMessage(String.format(context.getString(R.string.OV_DOWNLOAD_FAILED_EXPLANATION_ALERT_BODY), String.valueOf(queuedAsset.getUnifiedFailedErrorCode())));
        // Non-cancelable, so back and outside taps do nothing and only the two buttons close it.
        customAlertDialog.setCancelableDialog(false);
        // The dismiss listener resets the OV_ON_REMOVE_FAILED_ASSET slot, while both button
        // wrappers reset OV_DOWNLOAT_TILE_FILED, so each key tracks separately.
        customAlertDialog.setDismissListener(new DialogDismissListener(null, Type.OV_ON_REMOVE_FAILED_ASSET));
        customAlertDialog.setNegativeButton(R.string.BUTTON_CANCEL, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_DOWNLOAT_TILE_FILED));
        customAlertDialog.setPositiveButton(R.string.BUTTON_OK, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the failed asset by id through the offline asset provider, passing true
                // as the second argument.
                IOfflineManager.Impl.get().getAssetProvider().removeAsset(queuedAsset.getId(), true);
            }
        }, OV_DOWNLOAT_TILE_FILED));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * The single OK button sits in the negative slot. It runs the optional caller listener first,
     * then dismisses, which fires the dismiss listener that resets BAD_CONNECTION.
     */
    public static void showBadConnectionsLimitDialog(@NonNull final Context context, @Nullable final View.OnClickListener clickListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.GENERAL_NO_SERVICE_HEADER);
        customAlertDialog.setMessage(R.string.INSUFFICIENT_BANDWITH_ERROR);
        customAlertDialog.setNegativeButton(R.string.BUTTON_OK, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                customAlertDialog.dismissAlertDialog();
            }
        }, BAD_CONNECTION));
        // Non-cancelable, so OK is the only way out and the caller's listener runs on every close.
        customAlertDialog.setCancelableDialog(false);
        customAlertDialog.setDismissListener(new DialogDismissListener(null, BAD_CONNECTION));
        showDialogIfNotVisible(BAD_CONNECTION, customAlertDialog, dialogManager);
    }

    /**
     * Convenience overload with no click listener and no dismiss listener.
     */
    public static void showNoLicenseDialog(@NonNull final Context context) {
        showNoLicenseDialog(context, null);
    }

    /**
     * Convenience overload with no dismiss listener.
     */
    public static void showNoLicenseDialog(@NonNull final Context context, @Nullable final View.OnClickListener clickListener) {
        showNoLicenseDialog(context, clickListener, null);
    }

    /**
     * A non-cancelable notice with one OK button in the negative slot. It is deduplicated under
     * OV_NO_LICENSE_FOUND, so a second call while it is visible is dropped along with the
     * listeners passed to that call.
     */
    public static void showNoLicenseDialog(@NonNull final Context context, @Nullable final View.OnClickListener clickListener, final DialogInterface.OnDismissListener dismissListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_WIPED_LICENSE_HEADER);
        customAlertDialog.setMessage(R.string.OV_WIPED_LICENSE);
        customAlertDialog.setNegativeButton(R.string.BUTTON_OK, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_NO_LICENSE_FOUND));
        customAlertDialog.setCancelableDialog(false);
        // DialogDismissListener runs the caller's dismiss listener before writing NONE, so that
        // listener still sees OV_NO_LICENSE_FOUND as VISIBLE.
        customAlertDialog.setDismissListener(new DialogDismissListener(dismissListener, OV_NO_LICENSE_FOUND));
        showDialogIfNotVisible(OV_NO_LICENSE_FOUND, customAlertDialog, dialogManager);
    }

    /**
     * Shows the PIN-verification notice at most once per flag reset. Any later call skips the
     * dialog and runs onOkClickListener at once; the listener must not be null.
     */
    public static void showNeedPinVerificationDialog(@NonNull final Context context, final View.OnClickListener onOkClickListener) {
        if (IOfflineManager.Impl.get().getOfflineRestrictionManager().isUserNotifiedAboutWipedLicense()) {
            // On this shortcut path the listener gets a null view, so it must not depend on the
            // view argument.
            onOkClickListener.onClick(null);
            return;
        }
        // The flag is set before the dialog is built, so a second call made while this dialog is
        // still open takes the shortcut instead of showing a duplicate.
        IOfflineManager.Impl.get().getOfflineRestrictionManager().onUserNotifiedAboutWipedLicense();
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setTitleText(R.string.OV_WIPED_LICENSE_PIN_VERIFICATION_HEADER);
        customAlertDialog.setMessage(R.string.OV_WIPED_LICENSE_PIN_VERIFICATION);
        customAlertDialog.setNegativeButton(R.string.BUTTON_OK, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClickListener.onClick(v);
                customAlertDialog.dismissAlertDialog();
            }
        }, OV_NEED_PIN_VERIFICATION_DIALOG));
        customAlertDialog.setCancelableDialog(false);
        customAlertDialog.setDismissListener(new DialogDismissListener(null, OV_NEED_PIN_VERIFICATION_DIALOG));
        dialogManager.showAlertDialog(customAlertDialog);
    }

    /**
     * Returns the dialog so the caller can dismiss it itself, for example when activity resumes.
     * It is not deduplicated, so each call creates a new dialog.
     */
    public static ICustomAlertDialog showUserInactiveDialog(@NonNull Context context, @NonNull String title, final DialogInterface.OnDismissListener onDismissListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setMessage(title);
        customAlertDialog.setNegativeButton(R.string.SLEEPTIMER_BUTTON, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, USER_INACTIVE_DIALOG));
        customAlertDialog.setCancelableDialog(true);
        // Back and outside taps both close the dialog, and each close runs the dismiss chain
        // below.
        customAlertDialog.setCanceledOnTouchOutsideAction(true);
        // On dismiss the order is: the caller's listener, then dialogManager.dismissDialog to
        // release the manager's hold on the dialog, then the outer wrapper writes NONE for
        // USER_INACTIVE_DIALOG.
        customAlertDialog.setDismissListener(new DialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialogInterface);
                }
                dialogManager.dismissDialog(customAlertDialog);
            }
        }, USER_INACTIVE_DIALOG));
        dialogManager.showAlertDialog(customAlertDialog);
        return customAlertDialog;
    }

    /**
     * No dismiss or cancel listener is attached, so only the Close button resets COMPANION_ERROR;
     * a dialog closed any other way leaves the slot VISIBLE until clearDialogStatuses.
     */
    public static void showCompanionErrorDialog(@NonNull Context context, String errorMessage, @Nullable final View.OnClickListener clickListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);

        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                customAlertDialog.dismissAlertDialog();
            }
        }, COMPANION_ERROR));

        customAlertDialog.setTitleText(R.string.CHROMECAST_ERROR_HEADRER);
        customAlertDialog.setMessage(errorMessage);
        showDialogIfNotVisible(COMPANION_ERROR, customAlertDialog, dialogManager);
    }

    /**
     * The Chromecast general error, one close button, in the companion error slot. Its only
     * caller (ChromeCastHelper.checkError) passes type 0; no file shows other types, so type is
     * not read.
     */
    public static void showChromecastSomethingWrongDialog(@NonNull Activity activity, int type) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(activity);
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, COMPANION_ERROR));
        customAlertDialog.setTitleText(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_TITLE);
        customAlertDialog.setMessage(R.string.CHROMECAST_CONNECTION_GENERAL_ERROR_MESSAGE);
        showDialogIfNotVisible(COMPANION_ERROR, customAlertDialog, dialogManager);
    }

    /**
     * Picks the title from the action and the body from the failure code, then shows a Close-only
     * dialog keyed VIRTUAL_PROFILE_ERROR.
     */
    public static void showTeltaRelErrorDialog(@NonNull Context context, int action,
                                                     @ITeltaRelException.FailType int errorCode, final View.OnClickListener clickListener) {
        // Starts empty, so an action other than 0 or 1 produces a dialog with an empty title.
        String title = "";
        @StringRes
        int body;
        Resources res = context.getResources();

        switch (action) {
            case 0:
                title = res.getString(R.string.VP_CREATION_FAILED);
                break;
            // Case 1 has no break and falls into default, which only breaks, so the result is the
            // same as if it had one.
            case 1:
                title = res.getString(R.string.VP_EDIT_FAILED_TITLE);
            default:
                break;
        }

        // Example: 100413 selects VP_ERROR_LIMIT_REACHED_BODY, while any code not listed, such as
        // 500, falls to VP_ERROR_GENERIC_BODY.
        switch (errorCode) {
            case 100412:
                body = R.string.VP_ERROR_COLOR_UNAVAILABLE_BODY;
                break;
            case 100413:
                body = R.string.VP_ERROR_LIMIT_REACHED_BODY;
                break;
            case 100211:
                body = R.string.VP_MANAGED_PROFILE_IS_DELETED_BODY;
                break;
            default:
                body = R.string.VP_ERROR_GENERIC_BODY;
                break;
        }

        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);
        customAlertDialog.setNegativeButton(R.string.CLOSE, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                customAlertDialog.dismissAlertDialog();
            }
        }, VIRTUAL_PROFILE_ERROR));
        customAlertDialog.setTitleText(title);

        customAlertDialog.setMessage(body);
        showDialogIfNotVisible(VIRTUAL_PROFILE_ERROR, customAlertDialog, dialogManager);
    }

    /**
     * Shows the maintenance message built from the current outage state and returns the dialog
     * handle. The caller's IDialogClosed hears both a Close click and a Back press.
     */
    public static @Nullable ICustomAlertDialog showOutageDialog(Context context, final IDialogClosed dialogClosed) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(context);
        dialog.setTitleText(R.string.DOWN_FOR_MAINTENANCE);
        dialog.setMessage(Messages.getOutage(IOutage.Impl.get()));
        // This listener is raw, so Close does not reset OUTAGE; the reset happens only if the
        // cancel listener fires.
        dialog.setNegativeButton(R.string.CLOSE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClosed != null) {
                    dialogClosed.onDialogClosed();
                }
            }
        });
        dialog.setKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The callback fires only on ACTION_UP, so one Back press notifies the caller
                // once, not once for down and once for up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && dialogClosed != null){
                    dialogClosed.onDialogClosed();
                }
                // Returning true for every Back event, down and up, consumes it, so the default
                // Back handling does not run for this dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setCancelListener(new DialogCancelListener(null, Type.OUTAGE));
        showDialogIfNotVisible(OUTAGE, dialog, dialogManager);
        // The same dialog is returned even when showDialogIfNotVisible skipped it because an
        // outage dialog was already visible.
        return dialog;
    }

    /**
     * Runs on a pool thread: it marks the channel visible in the local database, then asks the
     * model editor to update channels. Any failure is reported through one error handler that
     * shows a dialog and tracks the event.
     */
    static final class UpdateChannelVisibilityTask implements Runnable {
        private final String channelId;
        private final Context context;
        private final IDialogManager dialogManager;

        UpdateChannelVisibilityTask(String channelId, Context context, IDialogManager manager) {
            this.channelId = channelId;
            this.context = context;
            this.dialogManager = manager;
        }

        @Override
        public void run() {
            // Shared by the catch block below and by updateChannels, so a database failure and a
            // model-update failure produce the same dialog and tracking call.
            final IError saveError = new IError() {
                @Override
                public void onError(Throwable throwable) {
                    // Builds the dialog only if the stored context is still alive, so no dialog is
                    // built for a context that is no longer alive.
                    if (ContextKt.isContextAlive(UpdateChannelVisibilityTask.this.context)) {
                        final ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(UpdateChannelVisibilityTask.this.context);
                        alertDialog.setTitleText(R.string.SETTINGS_NOT_SAVING_HEADER);
                        alertDialog.setMessage(R.string.SETTINGS_NOT_SAVING_BODY);
                        alertDialog.setPositiveButton(R.string.BUTTON_OK, null);
                        dialogManager.showAlertDialog(alertDialog);
                    }
                    // Tracking runs whether or not the dialog could be shown.
                    ILgiTracker.Impl.get().trackErrorChannelsSave("Settings");
                }
            };
            try {
                // This local context shadows the field: the database write uses the ContextHolder
                // context, while the error dialog uses the context given to the constructor.
                Context context = ContextHolder.get();
                // The update statement is formatted with the value 1 and the channel id, and run
                // on the writable connection of the app's content provider database.
                XCoreHelper.get().getContentProvider(context.getPackageName()).getDbSupport().getDBHelper()
                        .getWritableDbConnection()
                        .execSQL(StringUtil.format(ChannelCursor.SQL_UPDATE_CHANNEL_VISIBILITY_BY_ID, 1, channelId));
                // Called only after the SQL succeeds; if execSQL throws, control goes straight to
                // the catch block and this call is skipped.
                IModelEditor.Impl.get().updateChannels(saveError);
            } catch (final Exception e) {
                // run() executes on a pool thread, but the error handler builds a dialog, so the
                // call is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        saveError.onError(e);
                    }
                });
            }
        }
    }

    /**
     * Yes/No confirmation titled with the device name. Its buttons call the optional listener and
     * then dismiss, and it is keyed COMPANION_DISCONNECT_CONFIRMATION_DIALOG.
     */
    public static void showCompanionDisconnectConfirmationDialog(@NonNull FragmentActivity activity,
                                                                 @NonNull String deviceName,
                                                                 @Nullable final IDialogClickListener listener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
        dialog.setTitleText(activity.getString(R.string.COMPANION_DEVICE_ALERT_TITLE_PREFIX, deviceName));
        dialog.setMessage(R.string.COMPANION_DEVICE_DISCONNECT_ALERT_MESSAGE);
        // The buttons are raw listeners, not DialogClickListener, so the status is reset through
        // the dismiss listener that dismissAlertDialog triggers.
        dialog.setPositiveButton(R.string.YES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
                dialog.dismissAlertDialog();
            }
        });
        dialog.setNegativeButton(R.string.NO_STR, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
                dialog.dismissAlertDialog();
            }
        });
        dialog.setDismissListener(new DialogDismissListener(null, COMPANION_DISCONNECT_CONFIRMATION_DIALOG));
        // Non-cancelable, so the cancel listener set below would fire only if the dialog were made
        // cancelable later.
        dialog.setCancelableDialog(false);
        dialog.setCancelListener(new DialogCancelListener(null, COMPANION_DISCONNECT_CONFIRMATION_DIALOG));
        showDialogIfNotVisible(COMPANION_DISCONNECT_CONFIRMATION_DIALOG, dialog, dialogManager);
    }
    /**
     * Offers to open downloads while there is no connection, keyed
     * OV_NO_CONNECTION_ON_MENU_ITEM_CLICK and non-cancelable.
     */
    public static void showGoToDownloadsSection(@NonNull FragmentActivity activity, @Nullable final IDialogClickListener listener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
        dialog.setTitleText(R.string.GENERAL_NO_INTERNET_HEADER);
        dialog.setMessage(R.string.GENERAL_NO_INTERNET_ERROR);
        dialog.setNegativeButton(R.string.BUTTON_CANCEL, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss call sits inside the null check, so with a null listener neither
                // button closes the dialog, and because the dialog is non-cancelable, Back does
                // not close it either.
                if (listener != null) {
                    listener.onNegativeClick();
                    dialog.dismissAlertDialog();
                }
            }
        });
        dialog.setPositiveButton(R.string.OV_SEE_DOWNLOADS_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                    dialog.dismissAlertDialog();
                }
            }
        });
        dialog.setDismissListener(new DialogDismissListener(null, OV_NO_CONNECTION_ON_MENU_ITEM_CLICK));
        dialog.setCancelableDialog(false);
        dialog.setCancelListener(new DialogCancelListener(null, OV_NO_CONNECTION_ON_MENU_ITEM_CLICK));
        showDialogIfNotVisible(OV_NO_CONNECTION_ON_MENU_ITEM_CLICK, dialog, dialogManager);
    }

    /**
     * Same retry loop as the activity overload, but it runs a Runnable once connected and keeps
     * the caller's button texts across retries; 0 selects the defaults in
     * showNoInternetDialogWithButtons.
     */
    public static void showRepeatableNoInternetDialog(final Runnable onYesSelected, final Context context,
                                                      final int yesButtonText, final int noButtonText) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkTypeUtils.isConnected(context)) {
                    onYesSelected.run();
                } else {
                    // The new request passes the same arguments, so every retry dialog looks
                    // identical; it is shown because the click wrapper has already reset
                    // NO_INTERNET.
                    showRepeatableNoInternetDialog(onYesSelected, context, yesButtonText, noButtonText);
                }
            }
        };

        // No negative listener is passed, so the negative button only resets status, and its
        // default label is BUTTON_CANCEL.
        showNoInternetDialogWithButtons(context, onClickListener, null, yesButtonText, noButtonText);
    }

    /**
     * Message-only dialog with no title. Cancelling runs the negative listener, so back and Close
     * have the same effect.
     */
    public static void showLocationNotDeterminedDialog(Context context, View.OnClickListener positiveButtonListener,
                                                        View.OnClickListener negativeButtonListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(context);
        alertDialog.setMessage(R.string.LOCATION_SERVICE_ERROR);
        alertDialog.setPositiveButton(R.string.BUTTON_TRY_AGAIN,
                new DialogClickListener(positiveButtonListener, LOCATION_NOT_DETERMINED));
        alertDialog.setNegativeButton(R.string.CLOSE,
                new DialogClickListener(negativeButtonListener, LOCATION_NOT_DETERMINED));
        alertDialog.setCancelListener(new DialogCancelListener(negativeButtonListener, LOCATION_NOT_DETERMINED));
        showDialogIfNotVisible(LOCATION_NOT_DETERMINED, alertDialog, dialogManager);
    }

    /**
     * Shares the LOCATION_PERMISSION_RATIONALE_PERMISSION key with
     * showLocationPermissionRationaleGoToSettings, so only one of the two can be visible at a
     * time.
     */
    public static void showLocationPermissionRationale(Context context, View.OnClickListener positiveButtonListener,
                                                        View.OnClickListener negativeButtonListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(context);
        alertDialog.setTitleText(R.string.LOCATION_PERMISSION_ERROR_TITLE);
        alertDialog.setMessage(R.string.LOCATION_PERMISSION_ERROR_BODY);
        alertDialog.setPositiveButton(R.string.BUTTON_ENABLE_NOCAPS,
                new DialogClickListener(positiveButtonListener, LOCATION_PERMISSION_RATIONALE_PERMISSION));
        alertDialog.setNegativeButton(R.string.CLOSE,
                new DialogClickListener(negativeButtonListener, LOCATION_PERMISSION_RATIONALE_PERMISSION));
        alertDialog.setCancelListener(new DialogCancelListener(negativeButtonListener, LOCATION_PERMISSION_RATIONALE_PERMISSION));
        showDialogIfNotVisible(LOCATION_PERMISSION_RATIONALE_PERMISSION, alertDialog, dialogManager);
    }

    /**
     * Only the OK click resets OV_ASSETS_WERE_WIPED_ON_UREGISTERED_DEVICE; no cancel or dismiss
     * listener is attached.
     */
    public static void showAssetsWasWipedOnUnregisteredDeviceDialog(Activity context) {

        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);
        customAlertDialog.setTitleText(R.string.OV_DEREGISTERED_DEVICE_ALERT_HEADER);
        customAlertDialog.setMessage(R.string.OV_DEREGISTERED_DEVICE_WIPE_ASSETS_ALERT_BODY);
        customAlertDialog.setPositiveButton(R.string.BUTTON_OK, new DialogClickListener(null, OV_ASSETS_WERE_WIPED_ON_UREGISTERED_DEVICE));
        showDialogIfNotVisible(OV_ASSETS_WERE_WIPED_ON_UREGISTERED_DEVICE, customAlertDialog, dialogManager);
    }

    /**
     * Asks whether to show a hidden channel. Enable runs the caller's listener and then starts the
     * database update off the main thread; Cancel and back run the negative listener.
     */
    public static void showMakeChannelVisibleDialog(final String channelId,
                                                    final Context context,
                                                    View.OnClickListener positiveButtonListener,
                                                    View.OnClickListener negativeButtonListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(context);
        alertDialog.setTitleText(R.string.CHANNEL_DISABLED_IN_CHANNEL_LINE_UP_TITLE);
        alertDialog.setMessage(R.string.CHANNEL_DISABLED_IN_CHANNEL_LINE_UP_BODY);
        alertDialog.setPositiveButton(R.string.BUTTON_ENABLE_NOCAPS,
                new DialogClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The caller's listener runs before the task is queued, so it always runs
                       // before the database write starts.
                       if (positiveButtonListener!= null) positiveButtonListener.onClick(v);
                       // Passes this dialog's context and manager to the task so its error path
                       // can show the save-error dialog in the same place.
                       ICallBuilder.Impl.CACHED_THREAD_POOL.execute(new UpdateChannelVisibilityTask(channelId, context, dialogManager));
                    }
                }, MAKE_CHANNEL_VISIBLE_DIALOG));
        alertDialog.setNegativeButton(R.string.BUTTON_CANCEL,
                new DialogClickListener(negativeButtonListener, MAKE_CHANNEL_VISIBLE_DIALOG));
        alertDialog.setCancelListener(new DialogCancelListener(negativeButtonListener, MAKE_CHANNEL_VISIBLE_DIALOG));
        showDialogIfNotVisible(MAKE_CHANNEL_VISIBLE_DIALOG, alertDialog, dialogManager);
    }

    /**
     * One-button warning. OK dismisses explicitly, so the click wrapper and then the dismiss
     * wrapper both write NONE.
     */
    public static void showUltraQualityWarningDialog(Context context) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);
        customAlertDialog.setTitleText(R.string.UHD_PLAYOUT_WARNING_HEADER);
        customAlertDialog.setMessage(R.string.UHD_PLAYOUT_WARNING_BODY);
        customAlertDialog.setPositiveButton(R.string.BUTTON_OK, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, ULTRA_QUALITY_WARNING_DIALOG));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, ULTRA_QUALITY_WARNING_DIALOG));
        showDialogIfNotVisible(ULTRA_QUALITY_WARNING_DIALOG, customAlertDialog, dialogManager);
    }

    /**
     * Same shape as the ultra-quality warning, keyed RECORDING_OUT_OF_HOME_DIALOG.
     */
    public static void showRecordingOutOfHomeDialog(Context context) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);
        customAlertDialog.setTitleText(R.string.OUT_OF_HOME_HEADER);
        customAlertDialog.setMessage(R.string.OUT_OF_HOME_BODY);
        customAlertDialog.setPositiveButton(R.string.BUTTON_OK, new DialogClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismissAlertDialog();
            }
        }, RECORDING_OUT_OF_HOME_DIALOG));
        customAlertDialog.setDismissListener(new DialogDismissListener(null, RECORDING_OUT_OF_HOME_DIALOG));
        showDialogIfNotVisible(RECORDING_OUT_OF_HOME_DIALOG, customAlertDialog, dialogManager);
    }
    /**
     * Variant of the permission rationale whose body adds the go-to-settings text. It uses the
     * same key, so it is skipped while the plain rationale is visible, and the reverse holds too.
     */
    public static void showLocationPermissionRationaleGoToSettings(Context context,
                                                                   View.OnClickListener positiveButtonListener,
                                                                   View.OnClickListener negativeButtonListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(context);
        // Joins the two bodies with a blank line between them: first body, "\n\n", second body.
        String message = String.format("%1$s\n\n%2$s", context.getString(R.string.LOCATION_PERMISSION_ERROR_BODY),
                context.getString(R.string.LOCATION_PERMISSION_ERROR_GO_TO_THE_SETTINGS_BODY));
        alertDialog.setTitleText(R.string.LOCATION_PERMISSION_ERROR_TITLE);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.BUTTON_ENABLE_NOCAPS,
                new DialogClickListener(positiveButtonListener, LOCATION_PERMISSION_RATIONALE_PERMISSION));
        alertDialog.setNegativeButton(R.string.CLOSE,
                new DialogClickListener(negativeButtonListener, LOCATION_PERMISSION_RATIONALE_PERMISSION));
        alertDialog.setCancelListener(new DialogCancelListener(negativeButtonListener, LOCATION_PERMISSION_RATIONALE_PERMISSION));
        showDialogIfNotVisible(LOCATION_PERMISSION_RATIONALE_PERMISSION, alertDialog, dialogManager);
    }

    /**
     * Asks the user to turn on location services. Cancelling is routed to the negative listener,
     * as with Close.
     */
    public static void showLocationServiceEnable(Context context, View.OnClickListener positiveButtonListener,
                                                  View.OnClickListener negativeButtonListener) {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(context);
        alertDialog.setTitleText(R.string.LOCATION_MODAL_TITLE);
        alertDialog.setMessage(R.string.LOCATION_MODAL_BODY);
        alertDialog.setPositiveButton(R.string.BUTTON_ENABLE_NOCAPS,
                new DialogClickListener(positiveButtonListener, LOCATION_SERVICE_DISABLED));
        alertDialog.setNegativeButton(R.string.CLOSE,
                new DialogClickListener(negativeButtonListener, LOCATION_SERVICE_DISABLED));
        alertDialog.setCancelListener(new DialogCancelListener(negativeButtonListener, LOCATION_SERVICE_DISABLED));
        showDialogIfNotVisible(LOCATION_SERVICE_DISABLED, alertDialog, dialogManager);
    }

    /**
     * Gatekeeper for deduplicated dialogs. The built dialog is shown, or dropped if its type is
     * VISIBLE, and the status changes only on the paths below.
     */
    private static void showDialogIfNotVisible(int dialogType, ICustomAlertDialog dialog, IDialogManager dialogManager) {
        // General and no-internet dialogs toggle: a second request while visible only resets the status
        if (dialogType == GENERAL || dialogType == NO_INTERNET) {
            // Trace: first call with no entry shows the dialog and sets VISIBLE; a second call
            // while it is still up sets NONE and shows nothing; a third call then shows another
            // dialog even if the first is still on screen.
            if (dialogStatuses.get(dialogType) == DialogStatus.VISIBLE) {
                dialogStatuses.put(dialogType, DialogStatus.NONE);
            } else {
                dialogManager.showAlertDialog(dialog);
                dialogStatuses.put(dialogType, DialogStatus.VISIBLE);
            }
            return;
        }

        // Only VISIBLE blocks. NONE, CANCELLED and a missing entry all let the new dialog through,
        // and a blocked dialog is simply discarded, together with its listeners.
        if (dialogStatuses.get(dialogType) == DialogStatus.VISIBLE) {
            return;
        }

        dialogManager.showAlertDialog(dialog);
        // VISIBLE is written after the show request, relying on the wrapper listeners to write it
        // back; a dialog of this type closed with no wrapper firing leaves it set.
        dialogStatuses.put(dialogType, DialogStatus.VISIBLE);
    }

    /**
     * CANCELLED is written only by DialogCancelListener; showDialogIfNotVisible treats it the same
     * as NONE.
     */
    public enum DialogStatus {
        NONE, VISIBLE, CANCELLED
    }

    /**
     * Two-button callback used where the helper itself dismisses the dialog after calling back.
     */
    public interface IDialogClickListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    /**
     * Single callback fired when the outage dialog is closed by its button or by Back.
     */
    public interface IDialogClosed {
        void onDialogClosed();
    }

    /**
     * Cancel hook that records CANCELLED for its dialog type before forwarding to an optional
     * click listener.
     */
    static final class DialogCancelListener implements DialogInterface.OnCancelListener {

        private final View.OnClickListener mListener;

        private final int dialogId;

        public DialogCancelListener(View.OnClickListener listener, int dialogId) {
            this.mListener = listener;
            this.dialogId = dialogId;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // The status is written first, so a forwarded listener that requests the same dialog
            // type again is not blocked.
            dialogStatuses.put(dialogId, DialogStatus.CANCELLED);
            if (mListener != null) {
                // The listener receives a null view on cancel, so a click listener shared with a
                // button must not depend on the view.
                mListener.onClick(null);
            }
        }
    }

    /**
     * Click wrapper that clears the type's status to NONE before running the caller's listener.
     * That order is what lets the retry listeners re-show the NO_INTERNET dialog from inside
     * onClick.
     */
    static final class DialogClickListener implements View.OnClickListener {

        private final View.OnClickListener mListener;

        private final int dialogId;

        public DialogClickListener(View.OnClickListener listener, int dialogId) {
            this.mListener = listener;
            this.dialogId = dialogId;
        }

        @Override
        public void onClick(View v) {
            dialogStatuses.put(dialogId, DialogStatus.NONE);
            if (mListener != null) {
                mListener.onClick(v);
            }
        }
    }

    /**
     * Dismiss wrapper that runs the caller's listener and then marks the type NONE.
     */
    static final class DialogDismissListener implements DialogInterface.OnDismissListener {

        private final DialogInterface.OnDismissListener wrappedListener;

        private final int dialogId;

        public DialogDismissListener(DialogInterface.OnDismissListener listener, int dialogId) {
            this.wrappedListener = listener;
            this.dialogId = dialogId;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // The wrapped listener runs while the type is still VISIBLE; if it asks
            // showDialogIfNotVisible for the same type (other than GENERAL or NO_INTERNET), that
            // request is skipped.
            if (wrappedListener != null) {
                wrappedListener.onDismiss(dialogInterface);
            }
            dialogStatuses.put(dialogId, DialogStatus.NONE);
        }
    }
}
