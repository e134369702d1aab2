/*
 * Receives the outcome of a settings change for one box, identified by channel, service, profile
 * and device ids, and updates MyMediaBoxesFragment to match. onStarted shows the progress view.
 * onFinished registers the box and lets MediaBoxesListener reload the list. onFailed redraws the
 * last applied list and shows a no-service dialog.
 */
package app.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;

import app.dialog.DialogFactory;
import app.fragment.ViewFragmentKt;
import app.result.ResultCallback;

public class MediaBoxesCallback extends ResultCallback {

    public final String channelId, serviceId, profileId, deviceId;
    public final MyMediaBoxesFragment owner;

    public MediaBoxesCallback(MyMediaBoxesFragment owner, Handler handler, String channelId, String serviceId, String profileId, String deviceId) {
        super(handler);
        this.owner = owner;
        this.serviceId = serviceId;
        this.profileId = profileId;
        this.channelId = channelId;
        this.deviceId = deviceId;
    }

    @Override
    public void onFinished(Bundle data) {
        // Registration starts before the activity check, so it still happens after the fragment
        // detaches. Only the view and tracking updates are skipped in that case.
        owner.mediaBoxesInteractorProvider.getValue().registerBox(channelId, serviceId, profileId, deviceId)
                .start(new MediaBoxesListener(owner));
        Activity activity = owner.getActivity();
        if (activity == null) {
            return;
        }

        ViewFragmentKt.setVisibilityIfChanged(owner.progressView, View.GONE);

        owner.lgiTrackerProvider.getValue().reportSettingsChange(profileId);
    }

    @Override
    public void onFailed(Exception e) {
        FragmentActivity activity = owner.getActivity();
        if (activity == null) {
            return;
        }

        ViewFragmentKt.setVisibilityIfChanged(owner.progressView, View.GONE);

        // Rebuilds the rows from the last list the fragment applied, so the screen falls back to
        // what it showed before the change. With no list applied yet, nothing is redrawn.
        if (owner.boxes != null) {
            owner.populateBoxes(owner.boxes);
            owner.boxesAdapter.notifyDataSetChanged();
        }

        // Tracking and the dialog run only while an activity is attached; the dialog's texts come
        // from that activity's resources.
        owner.lgiTrackerProvider.getValue()
                .reportNotification("Settings");

        owner.dialogManagerProvider.getValue()
                .showIfNotShown("GENERAL_NO_SERVICE_ERROR_DIALOG", activity.getSupportFragmentManager(),
                        DialogFactory.buildDialog(owner.dialogFactory,
                                "GENERAL_NO_SERVICE_ERROR_DIALOG",
                                activity.getString(R.string.GENERAL_NO_SERVICE_HEADER),
                                activity.getString(R.string.GENERAL_NO_SERVICE_ERROR),
                                activity.getString(R.string.BUTTON_OK),
                                null, null, null, null, null, 496));
    }

    @Override
    public void onStarted(Bundle resultData) {
        ViewFragmentKt.setVisibilityIfChanged(owner.progressView, View.VISIBLE);
    }
}
