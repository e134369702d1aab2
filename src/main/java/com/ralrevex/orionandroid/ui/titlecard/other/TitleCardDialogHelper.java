/*
 * Shows title card error and prompt dialogs, keeping at most one CustomAlertDialog per dialog type
 * in a static cache that is tied weakly to the Context that built it. Every public entry point
 * follows the same path: drop the cached dialog if the caller's Context differs, fetch or create
 * one, set its title, message and buttons, store it back in the cache, then show it unless it is
 * already on screen. showDialog picks its text from a switch over the type, while each show*
 * method fixes one type and takes listeners or values. Both maps are static plain HashMaps shared
 * by all callers.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.ralrevex.orionandroid.model.omniture.LinearBundle;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.CancelToClickListener;
import unnamed.DefaultClickListener;

public class TitleCardDialogHelper {

    /**
     * Cache of one dialog per type. A dialog is reused only while later calls pass the Context it
     * was built with; another Context drops it and gets a new one.
     */
    public static HashMap<TitleCardDialogHelper$TitleCardDialogType, CustomAlertDialog> dialogs = new HashMap<>();

    /**
     * Holds the Context each cached dialog was built for. The reference is weak so this map alone
     * does not keep a Context reachable, and dropDialogOfOtherContext compares it by identity.
     */
    private static final HashMap<TitleCardDialogHelper$TitleCardDialogType, WeakReference<Context>> dialogContexts = new HashMap<>();


	/**
	 * Passes no exception, so ASSET_NOT_PLAYABLE gets no code suffix.
	 */
	public static void showDialog(TitleCardDialogHelper$TitleCardDialogType type, Context cx) {
		showDialog(type, cx, null);
	}

	public static void showDialog(TitleCardDialogHelper$TitleCardDialogType type, Context cx, PlaybackException ex) {

		// A cached dialog is reused while it belongs to the same Context. Its text is set again on
		// every call, so the current exception applies.
		dropDialogOfOtherContext(cx, type);
		CustomAlertDialog dialog = dialogs.get(type);

		if (dialog == null) {

			dialog = new CustomAlertDialog(cx);
		}

			switch (type) {
				case CONCURRENCY:
					configureDialog(dialog, 2131100117, 2131100116);
					break;
				case OUT_OF_NETWORK:
					configureDialog(dialog, 2131100349, 2131100348);
					break;
				case GEO_BLOCKED:
					configureDialog(dialog, 2131100369, 2131100368);
					break;
				case ROOTED:
					configureDialog(dialog, 2131100127, 2131100126);
					break;
				case NON_WIFI:
					configureDialog(dialog, 2131099822, 2131099993);
					break;
				case NO_VIDEO_STREAMS:
					configureDialog(dialog, 2131099822, 2131100345);
					break;
				case LICENSE:
					configureDialog(dialog, 2131099819, 2131099818);
					break;
				case ADULT:
					configureDialog(dialog, 2131099713, 2131099712);
					break;
				case BLACKOUT:
					configureDialog(dialog, 2131099822, 2131099719);
					break;
                case ASSET_NOT_PLAYABLE:
                    // The exception code is appended in parentheses with no space. For example,
                    // code 42 gives the message text followed by (42). The String overload is
                    // needed because this text is built here.
                    configureDialog(dialog, cx.getString(2131099715), cx.getString(2131099714) + (ex == null ? "" : "(" + ex.getCode() + ")"));
                    break;
                case BAD_CONNECTION:
                    configureDialog(dialog, cx.getString(2131099822), cx.getString(2131099886));
					break;
                case REPLAY_NOT_ALLOWED:
                    configureDialog(dialog, 2131100127, 2131100226);
                    break;
                // Types without a case, such as NOT_FOUND or MOBILE, get no text from this method.
                // A cached dialog keeps whatever an earlier call set on it.
                default:
					break;
            }

			// The dialog is stored before showing because showDialogIfNotShowing reads it back
			// from the cache, and a newly created dialog is not there yet.
			putDialog(type, dialog);

		showDialogIfNotShowing(type);
	}

	/**
	 * Gives each fixed-text type the same single positive button with a DefaultClickListener. This
	 * method sets no negative button.
	 */
	private static void configureDialog(CustomAlertDialog dialog, int titleResId, int messageResId) {
		dialog.setTitle(titleResId);
		dialog.setMessage(messageResId);
		dialog.setPositiveButton(2131099762, new DefaultClickListener((byte) 0));
	}

	/**
	 * Same as the resource overload, but takes text that the caller has already resolved or built.
	 */
	private static void configureDialog(CustomAlertDialog dialog, String title, String message) {
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(2131099762, new DefaultClickListener((byte) 0));
	}


	/**
	 * Like showDialog, this and the other show* methods reconfigure the cached dialog on every
	 * call, so the current arguments always apply.
	 */
	public static void showEntitlementDialog(Context cx) {
		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.ENTITLEMENT;
		CustomAlertDialog dialog = getOrCreateDialog(cx, type);

		dialog.setTitle(2131100341);
		dialog.setMessage(2131100340);
		dialog.setNegativeButton(2131099752, null);

		putDialog(type, dialog);
		showDialogIfNotShowing(type);
	}


	/**
	 * The positive button runs the caller's listener, and the negative button gets a null
	 * listener.
	 */
	public static void showSignInDialog(Context cx, View.OnClickListener listener) {
		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.SIGN_IN;
		CustomAlertDialog dialog = getOrCreateDialog(cx, type);

		dialog.setTitle(2131100344);
		dialog.setMessage(2131100008);
		dialog.setPositiveButton(2131100275, listener);
		dialog.setNegativeButton(2131099752, null);

		putDialog(type, dialog);
		showDialogIfNotShowing(type);
	}


	/**
	 * Two-button variant: the positive button runs r, and the negative button has no listener.
	 */
	public static void showNoInternetDialog(Context cx, View.OnClickListener r) {
		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.NO_INTERNET;
		CustomAlertDialog dialog = getOrCreateDialog(cx, type);

		dialog.setTitle(2131099819);
		dialog.setMessage(2131099818);
		dialog.setPositiveButton(2131099763, r);
		dialog.setNegativeButton(2131099752, null);

		putDialog(type, dialog);
		showDialogIfNotShowing(type);
	}


	/**
	 * A null title listener is replaced by a DefaultClickListener, so the positive button always
	 * has one. A non-null message listener switches the negative button's label resource and is
	 * attached to that button. For example, (cx, null, null) gives a default positive listener and
	 * the label first held in cancel, with no negative listener.
	 */
	public static void showNoInternetDialog(Context cx, View.OnClickListener title, View.OnClickListener message) {
		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.NO_INTERNET;
		CustomAlertDialog dialog = getOrCreateDialog(cx, type);
		int cancel = 2131099752;

		dialog.setTitle(2131099819);
		dialog.setMessage(2131099818);
		if (title == null) {
			title = new DefaultClickListener((byte) 0);
		}
		if (message != null) {
			cancel = 2131099817;
		}

		dialog.setPositiveButton(2131099763, title);
		dialog.setNegativeButton(cancel, message);

		putDialog(type, dialog);
		showDialogIfNotShowing(type);
	}


	public static void showParentalRatingDialog(Context cx) {
		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.PARENTAL_RATING;
		CustomAlertDialog dialog = getOrCreateDialog(cx, type);

		dialog.setTitle(2131100101);
		dialog.setMessage(2131100102);
		dialog.setNegativeButton(2131099752, null);

		putDialog(type, dialog);
		showDialogIfNotShowing(type);
	}


	/**
	 * minutesRemaining is passed as a format argument to the message string resource, so the text
	 * carries the caller's count.
	 */
	public static void showPinLockedDialog(FragmentActivity activity, long minutesRemaining) {
		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.PIN_LOCKED;
		CustomAlertDialog dialog = getOrCreateDialog(activity, type);

		dialog.setTitle(2131100111);
		dialog.setMessage(activity.getString(2131100109, minutesRemaining));
		dialog.setPositiveButton(2131099762, new DefaultClickListener((byte) 0));

		putDialog(type, dialog);
		showDialogIfNotShowing(type);
	}


	/**
	 * Sets no title: only the message and a positive button with no listener are set.
	 */
	public static void showChromeCastError(FragmentActivity activity, String msg) {
		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.CHROMECAST_ERROR;
		CustomAlertDialog dialog = getOrCreateDialog(activity, type);

		dialog.setMessage(msg);
		dialog.setPositiveButton(2131099762, null);

		putDialog(type, dialog);
		showDialogIfNotShowing(type);
	}

	/**
	 * Title and message are fixed, and listener runs on the positive button.
	 */
	public static void showGeneralErrorDialog(Context cx, int status, View.OnClickListener listener) {
		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.GENERAL;
		CustomAlertDialog dialog = getOrCreateDialog(cx, type);

		dialog.setTitle(2131099822);
		dialog.setMessage(2131099821);
		dialog.setPositiveButton(2131099763, listener);
		dialog.setNegativeButton(2131099752, null);

		putDialog(type, dialog);
		showDialogIfNotShowing(type);

	}


	/**
	 * listen goes on the positive button. positivelistener goes on the negative button and,
	 * wrapped in a CancelToClickListener, becomes the cancel listener too.
	 */
	public static void showStreamingSettingsDialog(Context context, View.OnClickListener listen,
                                                   View.OnClickListener positivelistener) {

		TitleCardDialogHelper$TitleCardDialogType type = TitleCardDialogHelper$TitleCardDialogType.STREAMING;
		CustomAlertDialog dialog = getOrCreateDialog(context, type);

		dialog.setTitle(2131100313);
		dialog.setMessage(2131100314);
		dialog.setPositiveButton(2131099758, listen);
		dialog.setNegativeButton(2131099753, positivelistener);
		dialog.setOnCancelListener(new CancelToClickListener(positivelistener));

		putDialog(type, dialog);
		showDialogIfNotShowing(type);
	}


	/**
	 * Shows the NON_WIFI dialog only when requires3G is true. It tracks the error whenever
	 * linearBundle is non-null, independent of the dialog. With requires3G false and a null bundle
	 * it does nothing.
	 */
	public static void showMobileError(Activity activity, boolean requires3G, LinearBundle linearBundle) {
		if (requires3G) {
			showDialog(TitleCardDialogHelper$TitleCardDialogType.NON_WIFI, activity);
		}

		if (linearBundle != null) {
			OmnitureHelper.trackError(linearBundle, "Cannot stream via 3G", null);
		}
	}

	/**
	 * The Context check always runs first, so a dialog cached for another Context is never
	 * returned. A new dialog is not cached here; putDialog does that.
	 */
	private static CustomAlertDialog getOrCreateDialog(Context context, TitleCardDialogHelper$TitleCardDialogType type) {
		dropDialogOfOtherContext(context, type);
		CustomAlertDialog dialog = dialogs.get(type);
		return (dialog == null) ? new CustomAlertDialog(context) : dialog;
	}

	/**
	 * Compares by identity. A reference whose Context was collected yields null, which differs
	 * from a non-null context, so the dialog is dropped. Example: calls with A then A reuse the
	 * dialog; a call with B removes it and records B, so a later call with A builds another
	 * dialog.
	 */
	private static void dropDialogOfOtherContext(Context context, TitleCardDialogHelper$TitleCardDialogType type) {
		WeakReference<Context> owner = dialogContexts.get(type);
		if (owner == null || owner.get() != context) {
			dialogs.remove(type);
			dialogContexts.put(type, new WeakReference<>(context));
		}
	}

	private static void putDialog(TitleCardDialogHelper$TitleCardDialogType type, CustomAlertDialog dialog) {
		dialogs.put(type, dialog);
	}

	/**
	 * Calls show only when the dialog is not already showing, so repeated calls reconfigure the
	 * visible dialog without showing it a second time.
	 */
	private static void showDialogIfNotShowing(TitleCardDialogHelper$TitleCardDialogType type) {
		CustomAlertDialog dialog = dialogs.get(type);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
