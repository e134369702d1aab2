/*
 * Receives the outcome of a request that pushes a linear channel to a set-top box, with callbacks
 * delivered through the handler given at construction. On success it sends a push key to the box
 * when an IP is known, records the push for tracking and shows a success notice. On failure it
 * clears the push lock flag and shows a short toast.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.remote.BoxDevice;
import com.ralrevex.orionandroid.remote.IRemoteHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.Event;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

import unnamed.PushSuccessRunnable;

public class ListingPresenter$2 extends StatusResultReceiver {
    public final ListingPresenter presenter;
    final String boxIp;
    final Activity activity;
    final String smartCardId;
    final ContentValues listingValues;
    final ContentValues playBackInfo;

    ListingPresenter$2(ListingPresenter presenter, Handler handler, String boxIp, Activity activity, String smartCardId, ContentValues listingValues, ContentValues playBackInfo) {
        super(handler);
        this.presenter = presenter;
        this.boxIp = boxIp;
        this.activity = activity;
        this.smartCardId = smartCardId;
        this.listingValues = listingValues;
        this.playBackInfo = playBackInfo;
    }

    @Override
    public void onStart(Bundle bundle) {
    }

    @Override
    public void onDone(Bundle bundle) {
        // The key is sent only when the box IP is known, but tracking and the success notice run
        // either way.
        if (!StringUtil.isEmpty(this.boxIp)) {
            IRemoteHelper.Impl.get(this.activity).sendKey(new BoxDevice(this.boxIp, this.smartCardId), Event.EK_PUSH_LINEAR.getActionCode());
        }

        ListingPresenter.trackPushToTV(this.presenter, this.listingValues, this.playBackInfo);

        PushToTVHelper.showSuccess(this.activity, new PushSuccessRunnable(this));
    }

    @Override
    public void onError(Exception exp) {
        // onSendToTVClick returns early while PUSH_TV_LOCKED is set, so without clearing it here
        // every later push attempt from this card would be ignored.
        this.presenter.removeFlag(TitleCardFactory.Flag.PUSH_TV_LOCKED);
        Toast.makeText(this.activity, 2131099895, Toast.LENGTH_SHORT).show();
    }
}
