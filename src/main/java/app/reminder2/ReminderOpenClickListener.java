/*
 * Handles the Open button of the reminder dialog. It cancels the notification by id first. Then,
 * for a reminder that starts now, it starts playback of the program on its station; otherwise it
 * launches the program screen with the intent from createIntentForUri. All inputs are captured
 * from ReminderDialogController.showNotification, and the controller also supplies the lazy
 * AccountCapabilities and CompanionController values, its dialog facade and its settings.
 */
package app.reminder2;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import app.playback.PlaybackStarter;
import app.companion.model.CompanionController;
import app.session5.AccountCapabilities;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import playback.PlayerParams;
import reminder.ReminderIntents;
import app.kotlin.internal.j;

public final class ReminderOpenClickListener implements DialogInterface.OnClickListener {
    public final ReminderIntents notificationManager;
    public final long notificationId;
    public final boolean isStartsNow;
    public final ReminderDialogController owner;
    public final Context context;
    public final String programIdAsString;
    public final String stationId;
    public final Uri programUri;

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        ReminderIntents reminderNotificationManager = this.notificationManager;
        long notificationId = this.notificationId;
        boolean isStartsNow = this.isStartsNow;
        ReminderDialogController owner = this.owner;
        Context context = this.context;
        String programIdAsString = this.programIdAsString;
        String stationId = this.stationId;
        Uri programUri = this.programUri;
        j.C(reminderNotificationManager, "$reminderNotificationManager");
        j.C(owner, "this$0");
        j.C(context, "$context");
        j.C(programIdAsString, "$programIdAsString");
        j.C(stationId, "$stationId");
        j.C(programUri, "$programUri");
        // Cancelling first means the notification disappears on every path, including the one
        // where nothing is started.
        reminderNotificationManager.cancelById(notificationId);
        if (isStartsNow) {
            // Playback needs an AppCompatActivity that is not finishing; with any other context, a
            // starts-now click only cancels the notification.
            if (context instanceof androidx.appcompat.app.AppCompatActivity && !((androidx.appcompat.app.AppCompatActivity) context).isFinishing()) {
                PlaybackStarter.Companion companion = PlaybackStarter.Companion;
                // The playback asset type comes from AccountCapabilities, read through the
                // controller's lazy value.
                VideoAssetType type = (((AccountCapabilities) owner.assetTypeLazy.getValue()).getPlaybackAssetType());
                StationDescription stationDescription = new StationDescription(stationId);
                // The listing is identified only by the program id, and its other two fields are
                // empty strings.
                ListingDescription listingDescription = new ListingDescription("", "", programIdAsString);
                // The CompanionController, dialog facade and settings come from the controller;
                // the boolean and integer arguments are the same for every reminder.
                PlaybackStarter.Companion.startPlaybackWithFlags(companion, context, new PlayerParams(type, false, new ItemDescription(stationDescription, listingDescription), 0, 0, 0, 0L, null, 242), (CompanionController) owner.reminderCacheLazy.getValue(), owner.dialogFacade, false, false, owner.settingsPreferences, 48);
                return;
            }
            return;
        }
        // A reminder that does not start now opens the program URI through createIntentForUri,
        // which marks the intent as coming from a reminder.
        context.startActivity(reminderNotificationManager.createIntentForUri(programUri));
    }

    public ReminderOpenClickListener(ReminderIntents reminderIntents, long notificationId, boolean isStartsNow, ReminderDialogController reminderDialogController, Context context, String programIdAsString, String stationId, Uri programUri) {
        this.notificationManager = reminderIntents;
        this.notificationId = notificationId;
        this.isStartsNow = isStartsNow;
        this.owner = reminderDialogController;
        this.context = context;
        this.programIdAsString = programIdAsString;
        this.stationId = stationId;
        this.programUri = programUri;
    }
}
