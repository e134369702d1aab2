/*
 * Channel grid used as the zapper inside the remote-control wrapper. Tapping a channel builds a
 * linear push for the wrapper's current box and sends it through Transaction.pushToTVLinear. On
 * success, a non-D4A box with a known IP also gets a key through the remote helper; the push is
 * then tracked and a success view shown. On error, a toast names the box. The wrapper locks and
 * unlocks this grid through ILocker as the box goes offline or back online.
 */
package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.StbPushLinear;
import com.ralrevex.orionandroid.remote.BoxDevice;
import com.ralrevex.orionandroid.remote.IRemoteHelper.Impl;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.transactions.Transaction;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.tablet.watchtv.WatchTvGridFragment;
import com.ralrevex.orionandroid.ui.watchtv.cursors.WatchTvCursor;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

import unnamed.ZapperFragmentCreator;
import unnamed.LockClickListener;
import unnamed.PushSuccessCallback;
import unnamed.TrackingParams;
import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;

public class ZapperFragment extends WatchTvGridFragment
		implements ILocker {

	public static BaseMenuActivity$ContentFragmentCreator CONTENT_FRAGMENT_CREATOR = new ZapperFragmentCreator();

	/** A D4A push in flight; cleared on error and, after a success, by PushSuccessCallback. */
	public boolean sending;

	@Override
	public String getSQL() {
		// Lists all channels rather than a filtered set.
		return WatchTvCursor.SQL_ALL;
	}

	public static ZapperFragment newInstance(Bundle extras) {
		ZapperFragment fragment = new ZapperFragment();
		fragment.setArguments(extras == null ? new Bundle() : extras);
		return fragment;
	}

	@Override
	public void onViewCreated(View view) {
	}

	@Override
	protected void trackState() {
		OmnitureHelper.trackState("Settings", "Zapper");
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_zappter;
	}

	@Override
	public int getAdapterLayout() {
		return R.layout.item_list_adapter_wtv;
	}

	@Override
	public void onListItemClick(Cursor cursor, View view, int position, long id) {
		// Relies on an enclosing RemoteControlWrapperFragment responder whose current box supplies
		// the card id, name, IP and type for the push and for tracking. Example: tapping a channel
		// while a D4A box is current passes isD4aBox true, so no key follows a success.
		RemoteControlWrapperFragment remoteControlWrapperFragment = findFirstResponderFor(
				RemoteControlWrapperFragment.class);
		WatchTvCursor watchTvCursor = (WatchTvCursor) cursor;
		String channelServiceId = watchTvCursor.getChannelServiceId();
		ContentValues selectedBox = remoteControlWrapperFragment.getCurrentBox();
		String smartCardId = selectedBox.getAsString("smartCardId");
		String boxName = selectedBox.getAsString("customerDefinedName");
		String boxIp = selectedBox.getAsString("current_box_ip");
		String boxType = selectedBox.getAsString("boxType");
		TrackingParams trackingParams = new TrackingParams(this, boxType);
		trackingParams.stationId = String.valueOf(watchTvCursor.getStationId());
		trackingParams.channelTitle = watchTvCursor.getChannelTitle();
		trackingParams.listingId = watchTvCursor.getListingIdAsString();
		trackingParams.programTitle = watchTvCursor.getCurrentProgramTitle();
		boolean isD4aBox = BoxType.D_4_A.value().equals(boxType);
		onSendToTVClick(new StbPushLinear(channelServiceId, smartCardId), boxName,
				isD4aBox, boxIp, trackingParams);
	}

	public void onSendToTVClick(final StbPushLinear stbPushLinear, final String boxName, final boolean isD4aBox, final String boxIp,
			final TrackingParams trackingParams) {
		// D4A boxes allow one push in flight at a time. The flag is set here and cleared in
		// onError or once the success view is gone.
		if (isD4aBox && sending) {
			return;
		}
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// The flag is set only for D4A boxes, so pushes to other boxes may overlap.
		if (isD4aBox) {
			sending = true;
		}
		// Results are delivered through a main-thread handler, so the toast and success view run
		// on the UI thread.
		Transaction.pushToTVLinear(activity, stbPushLinear, new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onStart(Bundle resultData) {
				Log.d("Push request", "start " + stbPushLinear.getSmartCardId());
			}

			@Override
			public void onDone(Bundle data) {
				// The key follow-up is sent only for non-D4A boxes with a non-empty IP.
				if (!isD4aBox && !StringUtil.isEmpty(boxIp)) {
					Impl.get(activity).sendKey(new BoxDevice(boxIp, stbPushLinear.getSmartCardId()), Event.EK_PUSH_LINEAR.getActionCode());
				}
				OmnitureHelper.trackLinearPTTV(trackingParams.stationId, trackingParams.channelTitle, trackingParams.listingId,
						trackingParams.programTitle, "Zapper", trackingParams.boxType);
				PushToTVHelper.showSuccess(activity, new PushSuccessCallback(ZapperFragment.this), true);
			}

			@Override
			public void onError(Exception e) {
				// Clearing the flag here lets a D4A push be retried right after a failure.
				sending = false;
				Log.d("Push request", "error " + stbPushLinear.getServiceId());
				Toast.makeText(activity, activity.getString(R.string.alternative_dvr_error) + boxName, Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * Shows the lock overlay and attaches a new LockClickListener on each call; it does nothing
	 * when the view or the overlay is missing.
	 */
	@Override
	public void lock() {
		View view = getView();
		if (view != null) {
			View lock = view.findViewById(R.id.lock_device);
			if (lock != null) {
				lock.setVisibility(View.VISIBLE);
				lock.setOnClickListener(new LockClickListener(this));
			}
		}
	}

	/**
	 * Only hides the overlay; the click listener stays attached.
	 */
	@Override
	public void unlock() {
		View view = getView();
		if (view != null) {
			View lock = view.findViewById(R.id.lock_device);
			if (lock != null) {
				lock.setVisibility(View.GONE);
			}
		}
	}
}
