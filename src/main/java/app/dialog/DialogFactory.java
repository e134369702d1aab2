/*
 * Builds ModalDialog instances for fixed situations such as no internet, no service, a PIN
 * lockout, streaming and companion device errors. Each of these create methods loads its title,
 * body and button labels from string resources and passes them, with its listeners, to
 * buildDialog. It also passes a bit mask that turns the arguments it does not want into null.
 * buildDialog packs the texts and the dialog type into a DialogContent for ModalDialog.factory,
 * then assigns the listeners straight onto fields of the returned dialog. The createModal methods
 * take caller strings instead and go through createModalDialogDefaults to createModalDialog, which
 * follows the same pattern but sets no dismiss listener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.dialog4.DialogContent;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogFactory {
	// Each set bit of the mask replaces the matching optional argument with null
	public static ModalDialog createModalDialogDefaults(DialogFactory dialogFactory, String dialogType, String title, String content, String primaryButton, View.OnClickListener primaryListener, String secondaryButton, View.OnClickListener secondaryListener, DialogInterface.OnCancelListener dialogInterface, int n) {
		boolean bl = (n & 128) != 0;
		// Bit 8 drops primaryButton, 16 primaryListener, 32 secondaryButton and 64
		// secondaryListener. Example: 224 = 128 + 64 + 32 clears both secondary arguments and
		// keeps the primary label and its listener.
		return dialogFactory.createModalDialog(dialogType, title, content, ((n & 8) == 0 ? 0 : 1) != 0 ? null : primaryButton, ((n & 16) == 0 ? 0 : 1) != 0 ? null : primaryListener, ((n & 32) == 0 ? 0 : 1) != 0 ? null : secondaryButton, ((n & 64) == 0 ? 0 : 1) != 0 ? null : secondaryListener, null);
	}

	public static ModalDialog createNoInternetDefaults(DialogFactory dialogFactory, Context context, View.OnClickListener primaryListener, View.OnClickListener secondaryListener, Integer primaryButtonResId, Integer secondaryButtonResId, int n) {
		boolean bl = (n & 16) != 0;
		// Bit 8 turns primaryButtonResId into null. The secondary resource id is always passed as
		// null, so buildNoInternetDialog picks that label from whether a secondaryListener is
		// present.
		return dialogFactory.buildNoInternetDialog(context, primaryListener, secondaryListener, ((n & 8) == 0 ? 0 : 1) != 0 ? null : primaryButtonResId, null);
	}

	/**
	 * Mask bits are 8 primary text, 16 secondary text, 32 primary listener, 64 secondary listener,
	 * 128 dismiss listener and 256 cancel listener. A set bit makes that value null whatever the
	 * caller passed. ModalDialog adds a button only when its label is non-null, so masking a label
	 * removes that button.
	 */
	public static ModalDialog buildDialog(DialogFactory dialogFactory, String dialogType, String title, String content, String primaryButton, String secondaryButton, View.OnClickListener primaryListener, View.OnClickListener secondaryListener, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancelListener, int n) {
		String primaryButtonText = (n & 8) != 0 ? null : primaryButton;
		String secondaryButtonText = (n & 16) != 0 ? null : secondaryButton;
		View.OnClickListener primaryClickListener = (n & 32) != 0 ? null : primaryListener;
		View.OnClickListener secondaryClickListener = (n & 64) != 0 ? null : secondaryListener;
		DialogInterface.OnDismissListener dialogDismissListener = (n & 128) != 0 ? null : dismissListener;
		DialogInterface.OnCancelListener dialogCancelListener = (n & 256) == 0 ? cancelListener : null;
		// The listeners are not part of DialogContent. They are set on the new instance after
		// create, so they live in its fields and not in its arguments Bundle.
		ModalDialog dialog = ModalDialog.factory.create(new DialogContent(title, content, primaryButtonText, secondaryButtonText, null, dialogType, 16));
		dialog.primaryListener = primaryClickListener;
		dialog.secondaryListener = secondaryClickListener;
		dialog.dismissListener2 = dialogDismissListener;
		dialog.cancelListener2 = dialogCancelListener;
		return dialog;
	}

	public final androidx.fragment.app.DialogFragment createCompanionError(Context context, String errorMessage, View.OnClickListener primaryListener) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		rf0.Intrinsics.C(errorMessage, "errorMessage");
		String chromecastErrorHeadrer = context2.getString(R.string.CHROMECAST_ERROR_HEADRER);
		rf0.Intrinsics.checkNotNullExpressionValue(chromecastErrorHeadrer, "getString(R.string.CHROMECAST_ERROR_HEADRER)");
		// 464 = 256 + 128 + 64 + 16 clears the secondary label and listener and the dismiss and
		// cancel listeners. That leaves a single Close button wired to primaryListener.
		return (androidx.fragment.app.DialogFragment)DialogFactory.buildDialog(dialogFactory, "COMPANION_ERROR", chromecastErrorHeadrer, errorMessage, context2.getString(R.string.CLOSE), null, primaryListener, null, null, null, 464);
	}

	public final ModalDialog createExternalLinkNotification(Context context, View.OnClickListener primaryListener, View.OnClickListener secondaryListener) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		rf0.Intrinsics.C(primaryListener, "primaryListener");
		String externalLinkNotificationHeader = context2.getString(R.string.EXTERNAL_LINK_NOTIFICATION_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(externalLinkNotificationHeader, "getString(R.string.EXTERNAL_LINK_NOTIFICATION_HEADER)");
		String externalLinkNotificationBody = context2.getString(R.string.EXTERNAL_LINK_NOTIFICATION_BODY);
		rf0.Intrinsics.checkNotNullExpressionValue(externalLinkNotificationBody, "getString(R.string.EXTERNAL_LINK_NOTIFICATION_BODY)");
		// 384 drops only the dismiss and cancel listeners. The Cancel button gets secondaryListener
		// as its click listener.
		ModalDialog dialog = DialogFactory.buildDialog(dialogFactory, "EXTERNAL_LINK_NOTIFICATION_DIALOG", externalLinkNotificationHeader, externalLinkNotificationBody, context2.getString(R.string.YES), context2.getString(R.string.BUTTON_CANCEL), primaryListener, secondaryListener, null, null, 384);
		return dialog;
	}

	public final androidx.fragment.app.DialogFragment createChannelDisabledDialog(Context context, View.OnClickListener primaryListener) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		rf0.Intrinsics.C(primaryListener, "primaryListener");
		String channelDisabledInLineUpTitle = context2.getString(R.string.CHANNEL_DISABLED_IN_CHANNEL_LINE_UP_TITLE);
		rf0.Intrinsics.checkNotNullExpressionValue(channelDisabledInLineUpTitle, "getString(R.string.CHANNEL_DISABLED_IN_CHANNEL_LINE_UP_TITLE)");
		String channelDisabledInLineUpBody = context2.getString(R.string.CHANNEL_DISABLED_IN_CHANNEL_LINE_UP_BODY);
		rf0.Intrinsics.checkNotNullExpressionValue(channelDisabledInLineUpBody, "getString(R.string.CHANNEL_DISABLED_IN_CHANNEL_LINE_UP_BODY)");
		// 448 = 256 + 128 + 64 keeps the Cancel label but clears its listener. The Cancel button
		// therefore gets no click listener from this factory, while Enable gets primaryListener.
		return (androidx.fragment.app.DialogFragment)DialogFactory.buildDialog(dialogFactory, "CHANNEL_DISABLED_IN_CHANNEL_LINE_DIALOG", channelDisabledInLineUpTitle, channelDisabledInLineUpBody, context2.getString(R.string.BUTTON_ENABLE_NOCAPS), context2.getString(R.string.BUTTON_CANCEL), primaryListener, null, null, null, 448);
	}

	public final androidx.fragment.app.DialogFragment createNoServiceDialog(Context context, View.OnClickListener primaryListener, View.OnClickListener secondaryListener) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		rf0.Intrinsics.C(primaryListener, "primaryListener");
		String generalNoServiceHeader = context2.getString(R.string.GENERAL_NO_SERVICE_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(generalNoServiceHeader, "getString(R.string.GENERAL_NO_SERVICE_HEADER)");
		String generalNoServiceError = context2.getString(R.string.GENERAL_NO_SERVICE_ERROR);
		rf0.Intrinsics.checkNotNullExpressionValue(generalNoServiceError, "getString(R.string.GENERAL_NO_SERVICE_ERROR)");
		// A cancel of the dialog goes to an adapter built from secondaryListener, and the same
		// listener also serves the Cancel button.
		CancelListenerAdapter cancelListenerAdapter = new CancelListenerAdapter(secondaryListener);
		// 128 clears only the dismiss listener. Both button listeners and the cancel adapter are
		// kept.
		ModalDialog dialog = DialogFactory.buildDialog(dialogFactory, "GENERAL_NO_SERVICE_ERROR_DIALOG", generalNoServiceHeader, generalNoServiceError, context2.getString(R.string.BUTTON_TRY_AGAIN), context2.getString(R.string.BUTTON_CANCEL), primaryListener, secondaryListener, null, (DialogInterface.OnCancelListener)cancelListenerAdapter, 128);
		return dialog;
	}

	public final androidx.fragment.app.DialogFragment createDeregisteredDeviceDialog(Context context) {
		DialogFactory dialogFactory = this;
		rf0.Intrinsics.C(context, "context");
		String ovDeregisteredDeviceAlertHeader = context.getString(R.string.OV_DEREGISTERED_DEVICE_ALERT_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(ovDeregisteredDeviceAlertHeader, "getString(R.string.OV_DEREGISTERED_DEVICE_ALERT_HEADER)");
		String ovDeregisteredDeviceWipeApssetsAlertBody = context.getString(R.string.OV_DEREGISTERED_DEVICE_WIPE_ASSETS_ALERT_BODY);
		rf0.Intrinsics.checkNotNullExpressionValue(ovDeregisteredDeviceWipeApssetsAlertBody, "getString(R.string.OV_DEREGISTERED_DEVICE_WIPE_ASSETS_ALERT_BODY)");
		// 496 = 256 + 128 + 64 + 32 + 16 clears everything except the OK label. The result is a
		// single-button dialog with no listeners set here.
		ModalDialog dialog = DialogFactory.buildDialog(dialogFactory, "OV_ASSETS_WERE_WIPED_ON_UNREGISTERED_DEVICE", ovDeregisteredDeviceAlertHeader, ovDeregisteredDeviceWipeApssetsAlertBody, context.getString(R.string.BUTTON_OK), null, null, null, null, null, 496);
		return dialog;
	}

	public final androidx.fragment.app.DialogFragment createCompanionDisconnectDialog(Context context, String activeDeviceName, View.OnClickListener primaryListener, View.OnClickListener secondaryListener) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		rf0.Intrinsics.C(activeDeviceName, "activeDeviceName");
		// The title resource is formatted with activeDeviceName as its only argument.
		String companionDeviceAlertTitlePrefix = context2.getString(R.string.COMPANION_DEVICE_ALERT_TITLE_PREFIX, activeDeviceName);
		rf0.Intrinsics.checkNotNullExpressionValue(companionDeviceAlertTitlePrefix, "getString(R.string.COMPANION_DEVICE_ALERT_TITLE_PREFIX, activeDeviceName)");
		String companionDeviceDisconnectAlertMessage = context2.getString(R.string.COMPANION_DEVICE_DISCONNECT_ALERT_MESSAGE);
		rf0.Intrinsics.checkNotNullExpressionValue(companionDeviceDisconnectAlertMessage, "getString(R.string.COMPANION_DEVICE_DISCONNECT_ALERT_MESSAGE)");
		// 384 keeps the Yes and No buttons with their listeners and drops only the dismiss and
		// cancel listeners.
		return (androidx.fragment.app.DialogFragment)DialogFactory.buildDialog(dialogFactory, "COMPANION_DISCONNECT_CONFIRMATION_DIALOG", companionDeviceAlertTitlePrefix, companionDeviceDisconnectAlertMessage, context2.getString(R.string.YES), context2.getString(R.string.NO_STR), primaryListener, secondaryListener, null, null, 384);
	}

	public final ModalDialog createModalDialog(String dialogType, String title, String content, String primaryButton, View.OnClickListener primaryListener, String secondaryButton, View.OnClickListener secondaryListener, DialogInterface.OnCancelListener cancelListener) {
		// The three strings are checked as pairs of value and name. Unlike buildDialog, nothing is
		// masked here, and the button labels and listeners pass through exactly as given, nulls
		// included.
		StringHelper.requireNonNullPairs(dialogType, "dialogType", title, "title", content, "content");
		ModalDialog dialog = ModalDialog.factory.create(new DialogContent(title, content, primaryButton, secondaryButton, null, dialogType, 16));
		dialog.primaryListener = primaryListener;
		dialog.secondaryListener = secondaryListener;
		dialog.cancelListener2 = cancelListener;
		return dialog;
	}

	public final androidx.fragment.app.DialogFragment createInvalidNameDialog(Context context, int n, View.OnClickListener primaryListener) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		rf0.Intrinsics.C(primaryListener, "primaryListener");
		String boxSelNamingHeader = context2.getString(R.string.BOX_SEL_NAMING_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(boxSelNamingHeader, "getString(R.string.BOX_SEL_NAMING_HEADER)");
		// n is a string resource id chosen by the caller, so the body varies while the header
		// stays fixed.
		String deviceSelNamingBody = context2.getString(n);
		rf0.Intrinsics.checkNotNullExpressionValue(deviceSelNamingBody, "getString(deviceSelNamingBody)");
		// 464 leaves just the OK button, wired to primaryListener, with no secondary, dismiss or
		// cancel listener.
		return (androidx.fragment.app.DialogFragment)DialogFactory.buildDialog(dialogFactory, "DEVICE_REGISTRATION_INVALID_NAME_DIALOG", boxSelNamingHeader, deviceSelNamingBody, context2.getString(R.string.BUTTON_OK), null, primaryListener, null, null, null, 464);
	}

	public final ModalDialog buildNoInternetDialog(Context context, View.OnClickListener primaryListener, View.OnClickListener secondaryListener, Integer primaryButtonResId, Integer secondaryButtonResId) {
		DialogFactory dialogFactory = this;
		rf0.Intrinsics.C(context, "context");
		String primaryButtonText;
		if (primaryButtonResId == null) {
			primaryButtonText = null;
		} else {
			primaryButtonText = context.getString(primaryButtonResId.intValue());
		}
		// A null primaryButtonResId, or one that gives no string, falls back to the Try Again
		// label.
		String primaryButton = primaryButtonText == null ? context.getString(R.string.BUTTON_TRY_AGAIN) : primaryButtonText;
		rf0.Intrinsics.checkNotNullExpressionValue(primaryButton, "primaryButtonResId?.let { context.getString(it) }\n                ?: context.getString(R.string.BUTTON_TRY_AGAIN)");
		// An explicit secondaryButtonResId wins. Otherwise the label is CLOSE when a
		// secondaryListener is given and BUTTON_CANCEL when it is null. Example: createNoInternet
		// with a non-null secondaryListener passes no id, so the resource is CLOSE.
		int secondaryButtonResText = secondaryButtonResId == null ? secondaryListener == null ? R.string.BUTTON_CANCEL : R.string.CLOSE : secondaryButtonResId.intValue();
		String generalNoInternetHeader = context.getString(R.string.GENERAL_NO_INTERNET_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(generalNoInternetHeader, "getString(R.string.GENERAL_NO_INTERNET_HEADER)");
		String generalNoInternetError = context.getString(R.string.GENERAL_NO_INTERNET_ERROR);
		rf0.Intrinsics.checkNotNullExpressionValue(generalNoInternetError, "getString(R.string.GENERAL_NO_INTERNET_ERROR)");
		// 384 keeps both labels and both button listeners. With a null secondaryListener the
		// Cancel button still appears, but this factory attaches no listener to it.
		ModalDialog dialog = DialogFactory.buildDialog(dialogFactory, "NO_INTERNET", generalNoInternetHeader, generalNoInternetError, primaryButton, context.getString(secondaryButtonResText), primaryListener, secondaryListener, null, null, 384);
		return dialog;
	}

	public final androidx.fragment.app.DialogFragment createLicenseNotFoundDialog(Context context, DialogInterface.OnDismissListener dismissListener, View.OnClickListener primaryListener) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		String ovWipedLicenseHeader = context2.getString(R.string.OV_WIPED_LICENSE_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(ovWipedLicenseHeader, "getString(R.string.OV_WIPED_LICENSE_HEADER)");
		String ovWipedLicense = context2.getString(R.string.OV_WIPED_LICENSE);
		rf0.Intrinsics.checkNotNullExpressionValue(ovWipedLicense, "getString(R.string.OV_WIPED_LICENSE)");
		// 336 = 256 + 64 + 16 clears the secondary button and the cancel listener but keeps
		// dismissListener next to the OK button's primaryListener.
		ModalDialog dialog = DialogFactory.buildDialog(dialogFactory, "OV_NO_LICENSE_FOUND", ovWipedLicenseHeader, ovWipedLicense, context2.getString(R.string.BUTTON_OK), null, primaryListener, null, dismissListener, null, 336);
		return dialog;
	}

	public final ModalDialog createPinLockedDialog(Context context, long remainingMinutes, View.OnClickListener primaryListener) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		String pinIntroCaptionLockoutHeader = context2.getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(pinIntroCaptionLockoutHeader, "getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_HEADER)");
		// remainingMinutes is converted to a String and becomes the format argument of the lockout
		// body.
		String pinIntroCaptionLockoutBody = context2.getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_BODY, String.valueOf(remainingMinutes));
		rf0.Intrinsics.checkNotNullExpressionValue(pinIntroCaptionLockoutBody, "getString(R.string.PIN_INTRO_CAPTION_LOCKOUT_BODY, remainingMinutes.toString())");
		// A cancel of the dialog goes to an adapter built from primaryListener, the same listener
		// the OK button uses.
		CancelToClickAdapter cancelToClickAdapter = new CancelToClickAdapter(primaryListener);
		// 208 = 128 + 64 + 16 clears the dismiss listener and the secondary button. The OK
		// listener and the cancel adapter are kept.
		ModalDialog dialog = DialogFactory.buildDialog(dialogFactory, "PIN_LOCKED", pinIntroCaptionLockoutHeader, pinIntroCaptionLockoutBody, context2.getString(R.string.BUTTON_OK), null, primaryListener, null, null, (DialogInterface.OnCancelListener)cancelToClickAdapter, 208);
		return dialog;
	}

	public final ModalDialog createSettingsNotSavingDialog(Context context) {
		DialogFactory dialogFactory = this;
		rf0.Intrinsics.C(context, "context");
		String string = context.getString(R.string.SETTINGS_NOT_SAVING_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.SETTINGS_NOT_SAVING_HEADER)");
		String settingsNotSavingBody = context.getString(R.string.SETTINGS_NOT_SAVING_BODY);
		rf0.Intrinsics.checkNotNullExpressionValue(settingsNotSavingBody, "getString(R.string.SETTINGS_NOT_SAVING_BODY)");
		// Mask 496 again: one OK button and no listeners.
		ModalDialog dialog = DialogFactory.buildDialog(dialogFactory, "SETTINGS_NOT_SAVING_DIALOG", string, settingsNotSavingBody, context.getString(R.string.BUTTON_OK), null, null, null, null, null, 496);
		return dialog;
	}

	public final androidx.fragment.app.DialogFragment createStreamingDialog(Context context, View.OnClickListener primaryListener, Function0<Unit> action) {
		DialogFactory dialogFactory = this;
		Context context2 = context;
		rf0.Intrinsics.C(context2, "context");
		rf0.Intrinsics.C(primaryListener, "primaryListener");
		String streamingNotificationHeader = context2.getString(R.string.STREAMING_NOTIFICATION_HEADER);
		rf0.Intrinsics.checkNotNullExpressionValue(streamingNotificationHeader, "getString(R.string.STREAMING_NOTIFICATION_HEADER)");
		String streamingNotificationMessage = context2.getString(R.string.STREAMING_NOTIFICATION_MESSAGE);
		rf0.Intrinsics.checkNotNullExpressionValue(streamingNotificationMessage, "getString(R.string.STREAMING_NOTIFICATION_MESSAGE)");
		NullableActionClickListener nullableActionClickListener = new NullableActionClickListener(action);
		// Both adapters are built from the same action. One becomes the Cancel button's click
		// listener and the other the dialog's cancel listener.
		CancelAction cancelAction = new CancelAction(action);
		// 128 clears only the dismiss listener, so both adapters and primaryListener stay
		// attached.
		return (androidx.fragment.app.DialogFragment)DialogFactory.buildDialog(dialogFactory, "STREAMING", streamingNotificationHeader, streamingNotificationMessage, context2.getString(R.string.BUTTON_ENABLE), context2.getString(R.string.BUTTON_CANCEL_CAPITALS), primaryListener, (View.OnClickListener)nullableActionClickListener, null, (DialogInterface.OnCancelListener)cancelAction, 128);
	}

	public final ModalDialog createSimpleModal(String dialogType, String title, String content, String primaryButton, View.OnClickListener primaryListener) {
		DialogFactory dialogFactory = this;
		StringHelper.requireNonNullPairs(dialogType, "dialogType", title, "title", content, "content");
		// 224 clears the secondary label and listener, giving a one-button dialog with
		// primaryListener.
		return DialogFactory.createModalDialogDefaults(dialogFactory, dialogType, title, content, primaryButton, primaryListener, null, null, null, 224);
	}

	public final ModalDialog createModalWithoutListeners(String dialogType, String title, String content, String primaryButton) {
		DialogFactory dialogFactory = this;
		StringHelper.requireNonNullPairs(dialogType, "dialogType", title, "title", content, "content");
		// 240 = 224 + 16 also clears primaryListener, so the primary button gets no listener here.
		return DialogFactory.createModalDialogDefaults(dialogFactory, dialogType, title, content, primaryButton, null, null, null, null, 240);
	}

	public final ModalDialog createModalWithSecondary(String dialogType, String title, String content, String primaryButton, View.OnClickListener primaryListener, String secondaryButton) {
		DialogFactory dialogFactory = this;
		StringHelper.requireNonNullPairs(dialogType, "dialogType", title, "title", content, "content");
		// 192 = 128 + 64 keeps the secondary label but clears its listener.
		return DialogFactory.createModalDialogDefaults(dialogFactory, dialogType, title, content, primaryButton, primaryListener, secondaryButton, null, null, 192);
	}

	public final ModalDialog createModalWithTwoListeners(String dialogType, String title, String content, String primaryButton, View.OnClickListener primaryListener, String secondaryButton, View.OnClickListener secondaryListener) {
		DialogFactory dialogFactory = this;
		StringHelper.requireNonNullPairs(dialogType, "dialogType", title, "title", content, "content");
		// 128 sets none of bits 8 to 64, so all four button arguments pass through unchanged.
		return DialogFactory.createModalDialogDefaults(dialogFactory, dialogType, title, content, primaryButton, primaryListener, secondaryButton, secondaryListener, null, 128);
	}

	public final ModalDialog createNoInternet(Context context, View.OnClickListener primaryListener, View.OnClickListener secondaryListener) {
		DialogFactory dialogFactory = this;
		rf0.Intrinsics.C(context, "context");
		// Mask 24 includes bit 8, so no primary resource id reaches buildNoInternetDialog and the
		// primary label falls back to Try Again.
		ModalDialog dialog = DialogFactory.createNoInternetDefaults(dialogFactory, context, primaryListener, secondaryListener, null, null, 24);
		return dialog;
	}
}
