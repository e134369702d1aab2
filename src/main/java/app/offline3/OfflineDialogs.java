/*
 * Builds and shows the offline download dialogs through a DialogController: a one-button message
 * dialog, a manage-downloads dialog with manage and close buttons, and an insufficient-storage
 * dialog. The lifetime and storage dialogs resolve their strings from the activity and pass them
 * to the two general builders. The storage dialog is throttled by a timestamp kept in
 * OfflinePrefs.
 */
package app.offline3;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.dialog.ModalDialog;
import app.dialog4.DialogContent;
import app.fragment.ops.HostActivity;
import app.offline.dialog.GenericModalDialog;
import ui.dialog.DialogController;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.R;
import kotlin.jvm.internal.Intrinsics;
import offline3.OfflinePrefs;

import java.text.DecimalFormat;
import java.util.Objects;

public final class OfflineDialogs {
   /**
    * Builds a ModalDialog with at most one button: when bit 0x20 of mask is set the positive
    * button is dropped, otherwise positiveButton is used. The tag both identifies the dialog to
    * the controller and is stored in the content.
    */
   public static void showMessageDialog(OfflineDialogs dialogs, DialogController dialogFacade, HostActivity activity, String tag, String title, String message, String positiveButton, String negativeButton, int mask) {
      String button = (mask & 0x20) != 0 ? null : positiveButton;
      int negativeMask = mask & 0x40;
      dialogFacade.showDialog(tag, activity.getSupportFragmentManager(), ModalDialog.newInstance(new DialogContent(title, message, button, null, null, tag, 16)));
   }

   /**
    * Shows the lifetime-limit header with the given body and a cancel button; mask 64 leaves bit
    * 0x20 clear, so the cancel label stays as the dialog's button.
    */
   public final void showAssetLifetimeLimitDialog(HostActivity fragmentActivity, DialogController dialogFacade, int messageId) {
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      Intrinsics.checkNotNullParameter(dialogFacade, "dialogFacade");
      String title = fragmentActivity.getString(R.string.OV_ASSET_LIFITIME_LIMIT_REACHED_HEADER);
      Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.OV_ASSET_LIFITIME_LIMIT_REACHED_HEADER)");
      String message = fragmentActivity.getString(messageId);
      Intrinsics.checkNotNullExpressionValue(message, "getString(messageId)");
      showMessageDialog(this, dialogFacade, fragmentActivity, "OV_MAXIMUM_DOWNLOADS_FOR_ASSET_REACHED_DIALOG", title, message, fragmentActivity.getString(R.string.BUTTON_CANCEL), null, 64);
   }

   /**
    * The content is handed to GenericModalDialog as a Parcelable under
    * EXTRA_OFFLINE_DIALOG_CONTENT in its arguments bundle, which is set before showDialog is
    * called.
    */
   public final void showManageDownloadsDialog(HostActivity activity, DialogController dialogFacade, String tag, String title, String message) {
      GenericModalDialog.Companion companion = GenericModalDialog.COMPANION;
      String manageButton = activity.getString(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_MANAGE_DOWNLOADS);
      String closeButton = activity.getString(R.string.CLOSE);
      DialogContent content = new DialogContent(title, message, manageButton, closeButton, null, tag, 16);
      Objects.requireNonNull(companion);
      Intrinsics.checkNotNullParameter(content, "dialogContent");
      GenericModalDialog dialog = new GenericModalDialog();
      Bundle bundle = new Bundle();
      bundle.putParcelable("EXTRA_OFFLINE_DIALOG_CONTENT", content);
      dialog.setArguments(bundle);
      dialogFacade.showDialog(tag, activity.getSupportFragmentManager(), dialog);
   }

   /**
    * Does nothing if the last display was 30 seconds ago or less, or if storage is still
    * available; otherwise it records the new time first and then shows the dialog.
    */
   public final void showInsufficientStorageDialog(HostActivity fragmentActivity, DialogController dialogFacade, DownloadPolicy offlineRestrictionManager) {
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      Intrinsics.checkNotNullParameter(dialogFacade, "dialogFacade");
      Intrinsics.checkNotNullParameter(offlineRestrictionManager, "offlineRestrictionManager");
      long currentTime = System.currentTimeMillis();
      SharedPreferences preferences = OfflinePrefs.preferences;
      // the dialog is shown at most once every 30 seconds
      if(currentTime - preferences.getLong("LAST_TIME_INSUFFICIENT_STORAGE_DIALOG_SHOWN", 0L) > 30000L) {
         OfflineDownloadChecker checker = (OfflineDownloadChecker)offlineRestrictionManager;
         if(!checker.isStorageAvailable()) {
            long shownTime = System.currentTimeMillis();
            // commit writes synchronously, so the timestamp is persisted before the dialog is
            // built, and a second call within 30 seconds is skipped even if this call throws
            // afterwards.
            preferences.edit().putLong("LAST_TIME_INSUFFICIENT_STORAGE_DIALOG_SHOWN", shownTime).commit();
            String title = fragmentActivity.getString(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_TITLE);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.OV_NOT_ENOUGH_SPACE_AVAILABLE_TITLE)");
            long limit;
            String body;
            // An expiry status of 0 selects the headroom limit and headroom wording, and any other
            // status selects the maximum-storage limit; in both cases the limit is compared with
            // 1000 to choose the GB or MB string.
            if(checker.getExpiryStatus() == 0) {
               limit = checker.virtuoso.V.config.getHeadroom();
               if(limit > 1000L) {
                  body = fragmentActivity.getString(R.string.OV_NOT_ENOUGH_SPACE_MIN_HEADROOM_GB_REACHED_BODY);
                  Intrinsics.checkNotNullExpressionValue(body, "context.getString(R.string.OV_NOT_ENOUGH_SPACE_MIN_HEADROOM_GB_REACHED_BODY)");
               } else {
                  body = fragmentActivity.getString(R.string.OV_NOT_ENOUGH_SPACE_MIN_HEADROOM_MB_REACHED_BODY);
                  Intrinsics.checkNotNullExpressionValue(body, "context.getString(R.string.OV_NOT_ENOUGH_SPACE_MIN_HEADROOM_MB_REACHED_BODY)");
               }
            } else {
               limit = checker.virtuoso.V.config.getMaxStorage();
               if(limit > 1000L) {
                  body = fragmentActivity.getString(R.string.OV_NOT_ENOUGH_SPACE_MAX_STORAGE_GB_REACHED_BODY);
                  Intrinsics.checkNotNullExpressionValue(body, "context.getString(R.string.OV_NOT_ENOUGH_SPACE_MAX_STORAGE_GB_REACHED_BODY)");
               } else {
                  body = fragmentActivity.getString(R.string.OV_NOT_ENOUGH_SPACE_MAX_STORAGE_MB_REACHED_BODY);
                  Intrinsics.checkNotNullExpressionValue(body, "context.getString(R.string.OV_NOT_ENOUGH_SPACE_MAX_STORAGE_MB_REACHED_BODY)");
               }
            }

            String formattedBody;
            // Limits above 1000 are divided by 1000 and shown with at most one decimal, so 2500
            // becomes 2.5 and 3000 becomes 3; limits up to 1000 are shown as the whole number, so
            // 800 stays 800.
            if(limit > 1000L) {
               formattedBody = StringHelper.formatCopy(new Object[]{(new DecimalFormat("#.#")).format((float)limit / 1000.0F)}, 1, body, "java.lang.String.format(format, *args)");
            } else {
               formattedBody = StringHelper.formatCopy(new Object[]{String.valueOf(limit)}, 1, body, "java.lang.String.format(format, *args)");
            }

            this.showManageDownloadsDialog(fragmentActivity, dialogFacade, "OV_INSUFFICIENT_STORAGE", title, formattedBody);
         }
      }

   }
}
