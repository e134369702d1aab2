/*
 * Handles the result of the post-padding save started by putPostPaddingSettings. onStart shows
 * progress. On success it updates the profile repository and device manager, replaces the second
 * padding value of the in-memory device, tells the caller true and reports through
 * TrackingReporter. On failure it shows the saving error and tells the caller false.
 */
package app.defaultbox;

import android.os.Bundle;
import android.os.Handler;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import callbacks2.ResultListener;
import app.dvr.delete2.DvrErrorType;
import app.optin.PaddingType;
import receiver.ResultCallback;

public final class PostPaddingUpdater extends ResultCallback {
    public final PaddingSettingsPresenter presenter;
    /**
     * Holds the boxId that putPostPaddingSettings passes in, not a customer id.
     */
    public final String customerId;
    public final int padding;
    public final RemoteDeviceModel device;
    public final ResultListener<Boolean> callback;

    @Override
    public void onStart(Bundle resultData) {
        ManageStorageView view = this.presenter.view;
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void onSuccess(Bundle resultData) {
        // The repository refresh is tagged POST_PADDING so only that side of the box is updated
        // there.
        PaddingSettingsPresenter.getProfileRepository(this.presenter).refreshBox(this.customerId, this.padding, PaddingType.POST_PADDING);
        this.presenter.getDeviceManager().setDeviceStatus(this.customerId, this.padding);
        RemoteDeviceModel device = this.device;
        ff0.e paddings = device.getPaddings();
        ff0.e updatedPaddings;
        // A box with no paddings keeps null. Otherwise the first value is kept and the second
        // replaced, e.g. (5, 10) with padding 15 becomes (5, 15).
        if (paddings == null) {
            updatedPaddings = null;
        } else {
            Integer padding = this.padding;
            Object prePadding = paddings.getFirst();
            updatedPaddings = new ff0.e<>(prePadding, padding);
        }

        device.setPaddings(updatedPaddings);
        // The caller hears true only after the local device is updated, so a rebuild at this point
        // sees the new value.
        this.callback.onResult(Boolean.TRUE);
        PaddingSettingsPresenter.getChannelRepository(this.presenter).reportFavorite(this.customerId);
    }

    @Override
    public void onFailure(Exception exception) {
        ManageStorageView view = this.presenter.view;
        if (view != null) {
            // The error is shown before the caller is told false, even though no local state
            // changed.
            view.showSettings(DvrErrorType.SAVING_SETTINGS_ERROR);
        }

        this.callback.onResult(Boolean.FALSE);
    }

    public PostPaddingUpdater(PaddingSettingsPresenter presenter, String customerId, int padding, RemoteDeviceModel device, ResultListener<Boolean> callback, Handler handler) {
        super(handler);
        this.presenter = presenter;
        this.customerId = customerId;
        this.padding = padding;
        this.device = device;
        this.callback = callback;
    }
}
