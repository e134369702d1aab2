/*
 * Lists watch-TV channels in a grid and pushes a chosen linear channel to a set-top box. The base
 * fragment loads the model from getCall, then builds the adapter, whose item clicks go through
 * ZapperItemClickListener back into onSendToTVClick. That method sends the push through
 * IModelEditor and handles the outcome in a StatusResultReceiver. For D_4_A boxes the pushPending
 * flag allows only one push at a time. The flag is set before sending and cleared by either
 * callback. lock and unlock show and hide the shared pbGlobalLoading bar.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.boxes.BoxDevice;
import com.ralrevex.orionandroid.boxes.IRemoteHelper;
import com.ralrevex.orionandroid.editmodel.IModelEditor;
import com.ralrevex.orionandroid.model.StbPushLinear;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.base.view.GridItemDecoration;
import com.ralrevex.orionandroid.ui.base.view.ToastView;
import com.ralrevex.orionandroid.ui.watchtv.BaseWatchTvModelFragment;
import com.ralrevex.orionandroid.ui.watchtv.WatchTvAdapter.OnItemCLickListener;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

/**
 * Grid screen of channels that can be pushed to a box. It also acts as the ILocker that covers the
 * screen with the progress bar while work is running.
 */
public class ZapperFragment extends BaseWatchTvModelFragment<ZapperWatchTvAdapter> implements ILocker {
	/**
	 * Blocks a second concurrent push to a D_4_A box. It is set just before the request is sent
	 * and cleared in onDone or onError.
	 */
	boolean pushPending;

	/**
	 * Attaches an empty Bundle so that getArguments returns a bundle rather than null.
	 */
	public static ZapperFragment newInstance() {
		ZapperFragment fragment = new ZapperFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	protected ICall<IWatchTvModel> getCall(Context context) {
		// Asks the view-model factory for the zapper model under the "Default" key.
		return IViewModelFactory.Impl.get(context).getZapperModel("Default");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ILgiTracker.Impl.get().trackPageRemoteControl("Zapper");
	}

	@Override
	protected void initRecyclerView(RecyclerView recyclerView) {
		// The same column count feeds both the item decoration and the GridLayoutManager, so the
		// spacing lines up with the columns.
		int columnNumber = getResources().getInteger(R.integer.watch_tv_grid_cols);
		int spacing = getResources().getDimensionPixelSize(R.dimen.category_card_margin);
		recyclerView.addItemDecoration(new GridItemDecoration(columnNumber, spacing));
		recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), columnNumber));
	}

	@NonNull
	@Override
	public ZapperWatchTvAdapter createAdapter(IWatchTvModel iWatchTvModel, OnItemCLickListener listener) {
		return new ZapperWatchTvAdapter(iWatchTvModel.getListWatchTvItems(), createOnItemClickListener());
	}

	@NonNull
	@Override
	public OnItemCLickListener createOnItemClickListener() {
		return new ZapperItemClickListener(this);
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_watch_tv;
	}

	public void onSendToTVClick(StbPushLinear stbPushLinear, String channelName, String boxType, String address, PTTVOmnitureBundle bundle) {
		// The box type string is compared with the D_4_A value. A null boxType just gives false
		// here rather than throwing.
		boolean isD4a = BoxType.D_4_A.value().equals(boxType);
		if (isD4a && pushPending) {
			//only one push request for d4a box possible at any given time!
			return;
		}

		// Without an activity nothing is sent and pushPending stays unchanged, so a detached
		// fragment cannot leave the flag stuck on.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// The flag is set only for D_4_A boxes. Other box types can have several pushes in
			// flight at once.
			if (isD4a) {
				pushPending = true;
			}
			IModelEditor.Impl.get(activity).pushToTv(Api.Mediaboxes.getPushTvLinearURI(), stbPushLinear, address, boxType, 0, null, null,
					new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
						@Override
						public void onStart(Bundle resultData) {
							Log.d("Push request", "start " + stbPushLinear.getSmartCardId());
						}

						@Override
						public void onDone(Bundle data) {
							pushPending = false;
							// On success, a non-D_4_A box with a non-empty address also gets the
							// EK_PUSH_LINEAR key, sent to a BoxDevice built from that address, the
							// card id and the type. D_4_A boxes, and calls with an empty address,
							// skip this step.
							if (!isD4a && !StringUtil.isEmpty(address)) {
								IRemoteHelper.Impl.get(activity).sendKey(new BoxDevice().setIp(address).setSmartCardId(stbPushLinear.getSmartCardId()).setType(boxType),
										Event.EK_PUSH_LINEAR.getActionCode());
							}
							ILgiTracker.Impl.get().trackPTTV(bundle, "Zapper");
							// Inside this anonymous class, this is the receiver, not the fragment,
							// so PushSuccessCallback gets the receiver.
							PushToTVHelper.showSuccess(activity, new PushSuccessCallback(this), true);
						}

						@Override
						public void onError(Exception exc) {
							pushPending = false;
							Log.e("Push request", "error " + stbPushLinear.getSmartCardId());
							// The toast text is the network-error string with the channel name
							// appended directly after it.
							ToastView.get.showToast(activity.getString(R.string.Chromecast_push_to_TV_network_error) + channelName);
							ILgiTracker.Impl.get().trackErrorMediaBoxNotConnected("Remote Control");
						}
					});
		}
	}

	@Override
	public void lock() {
		// Does nothing when the view or the progress bar is missing. Otherwise it shows the bar
		// and routes taps on it to LockClickListener.
		View view = getView();
		if (view != null) {
			View progressBar = view.findViewById(R.id.pbGlobalLoading);
			if (progressBar != null){
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setOnClickListener(new LockClickListener(this));
			}
			
		}
	}

	@Override
	public void unlock() {
		// Hides the bar again when the view and the bar exist. The click listener set in lock is
		// left in place.
		View view = getView();
		if (view != null) {
			View progressBar = view.findViewById(R.id.pbGlobalLoading);
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}
}
