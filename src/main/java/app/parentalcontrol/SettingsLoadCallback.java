/*
 * Receives the parental-control model for ParentalControlFragment2 and applies it on the UI
 * thread. It hides the progress bar, passes the groups and the norvaRen model to
 * restoreSavedState, then passes the wrong-PIN count to applyIncorrectAttempts without moving
 * focus. On error it only hides the progress bar and the age-rating row, and isActive limits
 * delivery to while the fragment's context is alive.
 */
package app.parentalcontrol;

import android.app.Activity;
import android.view.View;

import app.parentalcontrol2.GroupModel;
import app.parentalcontrol2.ParentalControlModel;
import app.parentalcontrol2.WatershedNorvaRenModel;
import app.task.ActiveSubscriber;
import app.util.CommonExtensionsKt;

import java.util.List;

public class SettingsLoadCallback implements ActiveSubscriber<ParentalControlModel> {
    public final ParentalControlFragment2 fragment;

    public SettingsLoadCallback(ParentalControlFragment2 parentalControlFragment2) {
        fragment = parentalControlFragment2;
    }

    @Override
    public void onResult(ParentalControlModel data) {
        // Results may arrive off the UI thread; once the fragment is detached it has no activity
        // and the result is dropped.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            WatershedNorvaRenModel parentalPinsModel = data.watershedNorvaRenModel;
            List<GroupModel> groupModels = data.groupModelList;
            fragment.restoreSavedState(groupModels, parentalPinsModel);
            // Runs after restoreSavedState; false keeps accessibility focus where it is.
            fragment.applyIncorrectAttempts(data.getIncorrectNorvaRenAttempts(), false);
        });
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(fragment.getContext());
    }

    @Override
    public void onError(Throwable throwable) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            // Assumes the age-rating row was bound in onViewCreated.
            fragment.ageRatingLayout.setVisibility(View.GONE);
        });
    }
}
