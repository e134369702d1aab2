/*
 * Modal dialog that asks the user to enable notifications for the app. onDialogViewCreated fills
 * the title, body and two buttons of the shared layout. The primary button is wired to
 * NotificationSettingsClickListener and the secondary button to NotificationDismissClickListener.
 * On the settings path the dialog is dismissed first, and then the system notification settings
 * screen for this package is opened.
 */
package app.reminder.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.fragment.AppUtilsKt;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationDialog extends ModalDialog {

    public static final int stable;

    /**
     * This field is read only by getAnalyticsName.
     */
    public String tag = "ENABLE_NOTIFICATION";

    static {
        stable = 0;
    }

    @Override
    public String getAnalyticsName() {
        return tag;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView titleText = (TextView) view.findViewById(R.id.modalDialogTitleTextView);
        TextView contentText = (TextView) view.findViewById(R.id.modalDialogContentTextView);
        Button settingsButton = (Button) view.findViewById(R.id.modalDialogPrimaryButton);
        // Only the primary and secondary buttons are set up here; the layout's neutral button is
        // left as the layout defines it.
        Button cancelButton = (Button) view.findViewById(R.id.modalDialogSecondaryButton);
        Intrinsics.checkNotNullExpressionValue(titleText, "modalDialogTitleTextView");
        AppUtilsKt.setTextResourceAndShow(titleText, R.string.ENABLE_NOTIFICATION_HEADER);
        Intrinsics.checkNotNullExpressionValue(contentText, "modalDialogContentTextView");
        AppUtilsKt.setTextResourceAndShow(contentText, R.string.ENABLE_NOTIFICATION_BODY);
        Intrinsics.checkNotNullExpressionValue(settingsButton, "modalDialogPrimaryButton");
        AppUtilsKt.setTextResourceAndShow(settingsButton, R.string.NAVIGATION_MENU_SETTINGS);
        settingsButton.setOnClickListener(new NotificationSettingsClickListener(this));
        Intrinsics.checkNotNullExpressionValue(cancelButton, "modalDialogSecondaryButton");
        AppUtilsKt.setTextResourceAndShow(cancelButton, R.string.BUTTON_CANCEL);
        cancelButton.setOnClickListener(new NotificationDismissClickListener(this));
    }

    // Opens the system notification settings of this app
    public static final void openNotificationSettings(NotificationDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
        // The context is taken from the clicked view rather than from the fragment, so it is still
        // at hand after dismiss() on the previous line.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intent intent = new Intent();
        // Both branches set the same action but differ in extras. From API 26 the package name
        // goes under the platform's EXTRA_APP_PACKAGE key. Older releases read the app_package and
        // app_uid extras instead.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        context.startActivity(intent);
    }
}
