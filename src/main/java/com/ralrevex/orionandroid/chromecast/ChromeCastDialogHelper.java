/*
 * Shows one reusable alert dialog per playback problem type and fills in its title, message and
 * buttons for that type. showDialog keeps at most one CustomAlertDialog per DialogType in static
 * maps, each paired with a weak reference to the Context it was built with, so repeated errors
 * update the same dialog instead of adding new ones. Every type with a case in the switch gets a
 * cancel button and a reload button that carries the playback content and action. The overloads
 * differ only in whether they supply the playback exception and the expiry date.
 */
package com.ralrevex.orionandroid.chromecast;

import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.DialogDismiss;
import unnamed.ReloadDismiss;

public class ChromeCastDialogHelper {

    /**
     * Each value selects a title and message in showDialog; NOT_FOUND and NONE have no case there.
     */
    public enum DialogType {
        CONCURRENCY, // DO NOT ALLOW SECOND STREAM
        NO_VIDEO_STREAMS,
        OUT_OF_NETWORK, // DO NOT ALLOW TO DOWNLOAD FROM OUT OF HOME NETWORK
        GEO_BLOCKED, // DO NOT ALLOW ACCESS TO OUT OF GEO BLOCKED AREA
        ROOTED, // DO NOT ALLOW DOWNLOAD CONTENT IF DEVICE IS ROOTED
        NON_WIFI, // DO NOT ALLOW PLAY IF NETWORK IS NOT WIFI
        LICENSE, // FOR OFFLINE - LICENSE EXPIRED OR SHOULD BE JOINED TO HOME NETWORK
        ADULT, // PARENTAL LOCK
        NOT_FOUND,
        BLACKOUT, // DON'T ALLOW USER TO USE LIVE STREAM IF BLACKOUT APPLIED
        ASSET_NOT_PLAYABLE, // Something wrong with backend
        BAD_CONNECTION,//Something wrong is with internet conenction
        REPLAY_NOT_ALLOWED, //Video does not belong to user replay period
        DEVICE_UNREGISTRED,
        DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED,
        DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED,
        NONE
    }

    public enum DialogStatus {
        NONE,
        VISIBLE,
        CANCELLED
    }

    /**
     * A dialog is created with the Context passed for its type. Later calls reuse it only while
     * they pass the same Context; another Context gets a new dialog.
     */
    public static Map<DialogType, CustomAlertDialog> dialogs = new HashMap<>();

    /**
     * Weak, so this map alone does not keep an Activity or other Context alive; once that Context
     * is collected, get() returns null and showDialog builds a new dialog.
     */
    private static final Map<DialogType, WeakReference<Context>> dialogContexts = new HashMap<>();

    /**
     * Supplies no exception and no expiry date, so ASSET_NOT_PLAYABLE shows its message without a
     * code and DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED receives a null expireDate.
     */
    public static void showDialog(DialogType type, Context context, PlaybackContent playbackContent, int action) {
        showDialog(type, context, playbackContent, null, action, null);
    }

    public static void showDialog(DialogType type, Context context, PlaybackContent playbackContent, int action, Long expireDate) {
        showDialog(type, context, playbackContent, null, action, expireDate);
    }

    public static void showDialog(DialogType type, Context context, PlaybackContent playbackContent, PlaybackException pPlaybackException, int action, Long expireDate) {
        WeakReference<Context> owner = dialogContexts.get(type);
        // Reuse needs an existing entry for the type and the same Context instance by identity.
        // For example, a dialog built for one activity is replaced when another activity calls in,
        // or when a new instance of the first one does after recreation.
        if (!dialogs.containsKey(type) || owner == null || owner.get() != context) {
            dialogs.put(type, new CustomAlertDialog(context));
            dialogContexts.put(type, new WeakReference<>(context));
        }
        CustomAlertDialog dialog = dialogs.get(type);
        switch (type) {
            case CONCURRENCY:
                setTitleAndMessageId(dialog, R.string.exceededAllowedConcurrent, R.string.inSameNetwork, playbackContent, action);
                break;
            case OUT_OF_NETWORK:
                setTitleAndMessageId(dialog, R.string.outOfNetwork, R.string.downloadContent, playbackContent, action);
                break;
            case GEO_BLOCKED:
                setTitleAndMessageId(dialog, R.string.geoblocked, R.string.geoblockedDescription, playbackContent, action);
                break;
            case ROOTED:
                setTitleAndMessageId(dialog, R.string.rootedTitle, R.string.rootedMessage, playbackContent, action);
                break;
            case NON_WIFI:
                setTitleAndMessageId(dialog, R.string.nonWifi, R.string.nonWifiDescription, playbackContent, action);
                break;
            case NO_VIDEO_STREAMS:
                setTitleAndMessageId(dialog, R.string.nonWifi, R.string.dialog_message_no_videostreams, playbackContent, action);
                break;
            case LICENSE:
                setTitleAndMessageId(dialog, R.string.license, R.string.licenseDescription, playbackContent, action);
                break;
            case ADULT:
                setTitleAndMessageId(dialog, R.string.parentalControlTitle, R.string.parentalControlMessage, playbackContent, action);
                break;
            case BLACKOUT:
                setTitleAndMessageId(dialog, R.string.nonWifi, R.string.dialog_playback_no_channelsequipment_body, playbackContent, action);
                break;
            case ASSET_NOT_PLAYABLE:
                String message = context.getString(R.string.notAssetIsPlayableDescription);
                // When an exception is present, its code is appended in parentheses: a code of 5
                // gives the description followed by "(5)".
                if (pPlaybackException != null) {
                    message += "(" + pPlaybackException.getCode() + ")";
                }
                setTitleAndMessageText(dialog, R.string.streaming_failed_toast_text, message, playbackContent, action);
                break;
            case BAD_CONNECTION:
                setTitleAndMessageText(dialog, R.string.nonWifi, context.getString(R.string.connectionIssueDescription), playbackContent, action);
                break;
            case REPLAY_NOT_ALLOWED:
                setTitleAndMessageId(dialog, R.string.rootedTitle, R.string.dialog_message_blackout_date_limitation, playbackContent, action);
                break;
            case DEVICE_UNREGISTRED:
                setTitleAndMessageId(dialog, R.string.dialog_message_replay_not_allowed_title, R.string.connectionProblemMessage, playbackContent, action);
                break;
            case DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED:
                setTitleAndMessageId(dialog, R.string.dialog_message_replay_not_allowed_title, R.string.device_unregistred_dialog_remove_other_message, playbackContent, action);
                break;
            case DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED:
                // The date pattern comes from a string resource, so translations can supply their
                // own pattern. expireDate is only supplied through the overloads that take it.
                String expDate = context.getString(R.string.date_format_full_record_expiration);
                expDate = TimeFormatUtils.createBaseDateFormat(expDate).format(expireDate);
                // String.format inserts the formatted date into the resource text.
                setTitleAndMessageText(dialog, R.string.dialog_message_replay_not_allowed_title, String.format(context.getString(R.string.device_unregistred_dialog_message_bar_reached), expDate), playbackContent, action);
                break;
            // NOT_FOUND and NONE set nothing, so the dialog is shown with whatever it was last
            // given, or as constructed if it is new.
            default:
                break;
        }
        // Because a visible dialog is not shown a second time, a repeated error only replaces its
        // texts and buttons.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private static void setTitleAndMessageId(CustomAlertDialog dialog, int title, int message, PlaybackContent playbackContent, int action) {
        dialog.setTitle(title);
        dialog.setMessage(message);
        setDialogButtons(dialog, playbackContent, action);
    }

    private static void setTitleAndMessageText(CustomAlertDialog dialog, int title, String message, PlaybackContent playbackContent, int action) {
        dialog.setTitle(title);
        dialog.setMessage(message);
        setDialogButtons(dialog, playbackContent, action);
    }

    /**
     * Both buttons are replaced on every call, so the reload button always uses the latest
     * playback content and action.
     */
    private static void setDialogButtons(CustomAlertDialog dialog, PlaybackContent playbackContent, int action) {
        dialog.setNegativeButton(R.string.cancel, new DialogDismiss());
        dialog.setPositiveButton(R.string.reload,
                new ReloadDismiss(playbackContent, action));
    }
}
