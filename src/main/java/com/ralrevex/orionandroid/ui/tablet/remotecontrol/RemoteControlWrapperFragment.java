/*
 * Hosts the tablet remote-control screen. It loads the user's media boxes, picks a current box and
 * places either a remote-control or a zapper child fragment into R.id.rcLayout. initUI, called
 * from onActivityCreated, starts the load. The static onMediaBoxesLoaded receives the list, stores
 * mBoxes and mCurrentBox, gives the first OnRemoteDeviceSelectListener responder the box IP and
 * then calls updateRcLayout to choose the child. updateBoxState runs on resume, on device-list
 * changes and when the current device is removed; it locks or unlocks the child through ILocker
 * and shows or hides the error layout. mBoxes and mCurrentBox are shared by all these paths and
 * stay null until a load arrives.
 */
package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.remote.BoxDevice;
import com.ralrevex.orionandroid.remote.IRemoteHelper.IListener;
import com.ralrevex.orionandroid.remote.IRemoteHelper.Impl;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.help.BoxConnectivityHelper;
import com.ralrevex.orionandroid.ui.helper.MediaBoxesHelper;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl;
import com.ralrevex.orionandroid.ui.tablet.titlecard.MediaBoxControlFragment;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.RemoteControlFragmentCreator;
import unnamed.MediaBoxesLoadCallback2;
import unnamed.SelectBoxClickListener;
import unnamed.ShowRcClickListener;
import unnamed.RcPushClickListener;
import unnamed.ZapperPushClickListener;
import unnamed.OnBoxSelectedListener;
import unnamed.OnBoxDismissListener;
import unnamed.HideErrorRunnable;

public class RemoteControlWrapperFragment extends AbstractFragment
		implements IListener {

	public static BaseMenuActivity$ContentFragmentCreator CONTENT_FRAGMENT_CREATOR = new RemoteControlFragmentCreator();

	/**
	 * Delay in milliseconds before mHideErrorRunnable runs after the offline error is shown; 5000
	 * ms is 5 seconds.
	 */
	public static final long SHOW_ERROR_DELAY_MILLIS = 5000;

	/**
	 * Bound to the main looper, so the delayed error task runs on the UI thread; updateBoxState
	 * and onPause remove pending posts before anything new is queued.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable mHideErrorRunnable = new HideErrorRunnable(this);

	/**
	 * Box list from the last load. While it is null, onListDevicesChanged does nothing and
	 * updateBoxState only cancels the pending error task.
	 */
	private List<ContentValues> mBoxes;

	/**
	 * Selected box. Its keys smartCardId, current_box_ip, boxType, customerDefinedName and
	 * isRemoteTuneCapable drive selection, layout and error state.
	 */
	private ContentValues mCurrentBox;

	/**
	 * Box picker content. It is created only in the multi-box branch, so it stays null when there
	 * is a single box.
	 */
	private MediaBoxControlFragment mBoxControlFragment;

	public static RemoteControlWrapperFragment newInstance(Bundle extras) {
		RemoteControlWrapperFragment remoteControlFragment = new RemoteControlWrapperFragment();
		// Null extras become an empty Bundle, so onMediaBoxesLoaded can put the box list into
		// getArguments() without a null check.
		remoteControlFragment.setArguments(extras == null ? new Bundle()
				: extras);
		return remoteControlFragment;
	}

	/**
	 * Static entry point for the loaded list; nothing happens once the fragment has no view.
	 */
	public static void onMediaBoxesLoaded(RemoteControlWrapperFragment fragment,
			List<ContentValues> boxes) {
		View rootView = fragment.getView();
		if (rootView != null) {
			View selectBoxView = rootView.findViewById(2131558895);
			if (selectBoxView != null) {
				selectBoxView.setOnClickListener(new SelectBoxClickListener(fragment));
			}
			// Stored before any selection so later device-list changes can refresh the same list.
			fragment.mBoxes = boxes;
			FragmentActivity activity = fragment.getActivity();
			if (activity instanceof RemoteControlWrapperFragment$GetDiscoveredDevicesListener) {
				PushToTVHelper.updateBoxes(boxes,
						(RemoteControlWrapperFragment$GetDiscoveredDevicesListener) activity);
			}
			// An empty list also takes this branch. Every loop finds nothing, mCurrentBox keeps
			// its earlier value, and updateRcLayout shows the connectivity helper if it is still
			// null.
			if (boxes.size() != 1) {
				// prefer the last selected box, then an online Horizon box, then any non-Horizon box
				String lastSelectedBoxId = PreferenceHelper.getString(
						"last_selected_box_id", null);
				ContentValues selectedBox = null;
				for (ContentValues box : boxes) {
					String smartCardId = box.getAsString("smartCardId");
					// Empty ids never match, so a blank card id can't be mistaken for the
					// remembered one.
					if (!StringUtil.isEmpty(smartCardId)
							&& smartCardId.equals(lastSelectedBoxId)) {
						selectedBox = box;
						break;
					}
				}
				// The fallback runs when no box carries the remembered id, or when that box is a
				// Horizon box that isHznBoxOffline reports as offline.
				if (selectedBox == null
						|| PushToTVHelper.isHznBoxOffline(selectedBox)) {
					selectedBox = null;
					for (ContentValues box : boxes) {
						String boxIp = box.getAsString("current_box_ip");
						String boxType = box.getAsString("boxType");
						// A Horizon box is taken only if it has a non-empty current_box_ip.
						// Example: with an offline remembered box, a Horizon box with an IP and a
						// non-Horizon box, the Horizon box wins; if no Horizon box has an IP, the
						// non-Horizon box is picked.
						if (BoxType.HZN.value().equals(boxType)
								&& !StringUtil.isEmpty(boxIp)) {
							selectedBox = box;
							break;
						}
					}
					if (selectedBox == null) {
						for (ContentValues box : boxes) {
							String boxType = box.getAsString("boxType");
							if (!BoxType.HZN.value().equals(boxType)) {
								selectedBox = box;
								break;
							}
						}
					}
				}
				if (selectedBox != null) {
					fragment.mCurrentBox = selectedBox;
					// The chosen box IP goes to the first responder implementing
					// OnRemoteDeviceSelectListener, and the card id is saved for the next load.
					RemoteControlWrapperFragment$OnRemoteDeviceSelectListener listener = fragment.findFirstResponderFor(
							RemoteControlWrapperFragment$OnRemoteDeviceSelectListener.class);
					listener.onRemoteDeviceSelect(
							fragment.mCurrentBox.getAsString("current_box_ip"));
					PreferenceHelper.set("last_selected_box_id",
							fragment.mCurrentBox.getAsString("smartCardId"));
				}
				TextView boxSelectorView = (TextView) rootView
						.findViewById(fragment.getMultiBoxSelectorView());
				// The picker is built only when some box is current; otherwise the selector view
				// keeps whatever visibility it had.
				if (boxSelectorView != null && fragment.mCurrentBox != null) {
					boxSelectorView.setVisibility(View.VISIBLE);
					TextView boxNameView = (TextView) rootView
							.findViewById(fragment.getSingleBoxNameView());
					if (boxNameView != null) {
						boxNameView.setVisibility(View.GONE);
					}
					boxSelectorView.setText(fragment.mCurrentBox
							.getAsString("customerDefinedName"));
					// The full list goes into this fragment's arguments under extra_mediaboxes,
					// and that Bundle is handed to MediaBoxControlFragment.newInstance.
					Bundle arguments = fragment.getArguments();
					arguments.putParcelableArrayList("extra_mediaboxes",
							(ArrayList) boxes);
					fragment.mBoxControlFragment = MediaBoxControlFragment
							.newInstance(arguments);
					fragment.mBoxControlFragment.setCurrentBox(fragment.mCurrentBox
							.getAsString("smartCardId"));
					// Anchors the picker below the selector button inside the given container,
					// with one listener for selection and one for dismissal.
					TabletListFilterControl.createBottomOfViewCenter(boxSelectorView,
							fragment.mBoxControlFragment,
							fragment.getChildFragmentManager(),
							(ViewGroup) rootView.findViewById(2131558896),
							new OnBoxSelectedListener(fragment),
							new OnBoxDismissListener(fragment, boxSelectorView),
							2131230771);
				}
			} else {
				// With exactly one box, that box is used directly: the remembered id is not
				// consulted and is not saved.
				ContentValues box = boxes.get(0);
				String boxName = box.getAsString("customerDefinedName");
				// The name is shown as plain text instead of the selector. If the name is empty,
				// both labels keep their current state.
				if (rootView != null && !StringUtil.isEmpty(boxName)) {
					View boxSelectorView = rootView
							.findViewById(fragment.getMultiBoxSelectorView());
					if (boxSelectorView != null) {
						boxSelectorView.setVisibility(View.GONE);
					}
					TextView boxNameView = (TextView) rootView
							.findViewById(fragment.getSingleBoxNameView());
					if (boxNameView != null) {
						boxNameView.setVisibility(View.VISIBLE);
						boxNameView.setText(boxName);
					}
				}
				fragment.mCurrentBox = box;
				RemoteControlWrapperFragment$OnRemoteDeviceSelectListener listener = fragment.findFirstResponderFor(
						RemoteControlWrapperFragment$OnRemoteDeviceSelectListener.class);
				listener.onRemoteDeviceSelect(
						fragment.mCurrentBox.getAsString("current_box_ip"));
			}
			// Runs for both branches to pick the RC or zapper child for whichever box is now
			// current.
			fragment.updateRcLayout();
		}
	}

	/**
	 * Only refreshes lock and error state; mBoxes and mCurrentBox are left as they are.
	 */
	public void onCurrentDeviceRemoved() {
		updateBoxState();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
	}

	public void initUI() {
		MediaBoxesHelper.loadMediaBoxesInfo(getActivity(),
				new MediaBoxesLoadCallback2(this));
	}

	/**
	 * With no box, it shows the connectivity helper and leaves the content area untouched.
	 */
	private void updateRcLayout() {
		View rootView = getView();
		if (rootView != null) {
			if (mCurrentBox == null) {
				PushToTVHelper.showConnectivityHelper(getActivity());
				return;
			}
			String boxType = mCurrentBox.getAsString("boxType");
			// Only the exact string "1" counts as capable; null or any other value means not
			// capable.
			boolean isRemoteTuneCapable = "1".equals(mCurrentBox
					.getAsString("isRemoteTuneCapable"));
			// D4A boxes always get the zapper, with the switch, the start button and the panel
			// hidden.
			if (BoxType.D_4_A.value().equals(boxType)) {
				hideRcButton();
				hideRcZapperSwitch(rootView);
				setPanelVisibility(rootView, View.GONE);
				startZapper();
			} else {
				if (isRemoteTuneCapable) {
					showRcZapperSwitch(rootView);
				} else {
					hideRcZapperSwitch(rootView);
				}
				// Example: a capable box with the zapper preference set gets the zapper with the
				// panel visible. A capable box without the preference gets RC with the switch
				// shown. A non-capable box gets RC with the switch hidden, whatever the
				// preference.
				if (PreferenceUtils.isZapperDefault()
						&& isRemoteTuneCapable) {
					startZapper();
					hideRcButton();
					setPanelVisibility(rootView, View.VISIBLE);
				} else {
					startRC();
					View view = getView();
					if (view != null) {
						View rcStartButton = view
								.findViewById(R.id.rcStartButton);
						rcStartButton.setVisibility(View.VISIBLE);
						rcStartButton
								.setOnClickListener(new ShowRcClickListener(this));
					}
					setPanelVisibility(rootView, View.GONE);
				}
			}
		}
	}

	private void hideRcButton() {
		View view = getView();
		if (view != null) {
			view.findViewById(R.id.rcStartButton).setVisibility(View.GONE);
		}
	}

	/**
	 * Each call builds a new RC fragment in place of the current child and shows the RC push
	 * button.
	 */
	public void startRC() {
		showContentFragment(RemoteControlFragment.CONTENT_FRAGMENT_CREATOR);
		togglePushButton(true);
	}

	public void startZapper() {
		showContentFragment(ZapperFragment.CONTENT_FRAGMENT_CREATOR);
		togglePushButton(false);
	}

	/**
	 * Exactly one of the two push buttons ends up visible: true shows rcPushButton and false shows
	 * zapperPushButton.
	 */
	protected  void togglePushButton(boolean isRc) {
		int rcVisibility = isRc ? View.VISIBLE : View.GONE;
		int zapperVisibility = isRc ? View.GONE : View.VISIBLE;
		View rootView = getView();
		if (rootView != null) {
			View rcPushButton = rootView.findViewById(R.id.rcPushButton);
			if (rcPushButton != null) {
				rcPushButton.setVisibility(rcVisibility);
			}
			View zapperPushButton = rootView.findViewById(R.id.zapperPushButton);
			if (zapperPushButton != null) {
				zapperPushButton.setVisibility(zapperVisibility);
			}
		}
	}

	private static void setPanelVisibility(View view, int visibility) {
		View panelView = view.findViewById(R.id.rcPanelView);
		if (panelView != null) {
			panelView.setVisibility(visibility);
		}
	}

	public ContentValues getCurrentBox() {
		return mCurrentBox;
	}

	/**
	 * Overridable view ids; onMediaBoxesLoaded and updateBoxState look up both labels through
	 * these getters.
	 */
	protected int getSingleBoxNameView() {
		return R.id.rcBoxLabelTextView;
	}

	protected int getMultiBoxSelectorView() {
		return R.id.rcBoxLabelButton;
	}

	protected void hideRcZapperSwitch(View view) {
		setZapperSwitchVisibility(view, View.GONE);
	}

	private static void setZapperSwitchVisibility(View view, int visibility) {
		if (view != null) {
			View switchView = view.findViewById(R.id.rcSwitch);
			if (switchView != null) {
				switchView.setVisibility(visibility);
			}
		}
	}

	/**
	 * Besides showing the switch, it attaches new click listeners to both push buttons on every
	 * call.
	 */
	protected void showRcZapperSwitch(View view) {
		if (view != null) {
			View rcSwitch = view.findViewById(R.id.rcSwitch);
			if (rcSwitch != null) {
				rcSwitch.setVisibility(View.VISIBLE);
			}
			View rcPushButton = view.findViewById(R.id.rcPushButton);
			if (rcPushButton != null) {
				rcPushButton
						.setOnClickListener(new RcPushClickListener(this));
			}
			View zapperPushButton = view.findViewById(R.id.zapperPushButton);
			if (zapperPushButton != null) {
				zapperPushButton
						.setOnClickListener(new ZapperPushClickListener(this));
			}
		}
	}

	/**
	 * Uses the child fragment manager, so the new child lives inside this fragment's rcLayout and
	 * replaces the previous one. commit is asynchronous, so findFragmentById may not see the new
	 * child at once.
	 */
	private void showContentFragment(BaseMenuActivity$ContentFragmentCreator creator) {
		FragmentManager fragmentManager = getChildFragmentManager();
		Fragment fragment = creator.create();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.rcLayout, fragment);
		ft.commit();
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_remote_control;
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Registered on every resume and unregistered in onDestroy.
			Impl.get(activity).registerListener(this);
		}
		// When a box is already current, the responder gets its IP again before the state refresh.
		if (mCurrentBox != null) {
			RemoteControlWrapperFragment$OnRemoteDeviceSelectListener listener = findFirstResponderFor(
					RemoteControlWrapperFragment$OnRemoteDeviceSelectListener.class);
			listener.onRemoteDeviceSelect(
					mCurrentBox.getAsString("current_box_ip"));
		}
		updateBoxState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Impl.get(activity).unregisterListener(this);
		}
	}

	@Override
	public void onListDevicesChanged(final Set<BoxDevice> deviceList) {
		// Ignored until the first load has arrived. After that, the stored boxes are passed to
		// PushToTVHelper.updateBoxes and the picker is given the same list.
		if (mBoxes != null) {
			FragmentActivity activity = getActivity();
			if (activity instanceof RemoteControlWrapperFragment$GetDiscoveredDevicesListener) {
				PushToTVHelper.updateBoxes(mBoxes,
						(RemoteControlWrapperFragment$GetDiscoveredDevicesListener) activity);
			}
			if (mBoxControlFragment != null) {
				mBoxControlFragment.updateBoxes((ArrayList) mBoxes);
			}
			updateBoxState();
		}
	}

	/**
	 * Any pending error task is removed first, so at most one is ever queued.
	 */
	private void updateBoxState() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mHideErrorRunnable);
			if (mBoxes != null && mCurrentBox != null) {
				// Offline Horizon box: the switch is hidden, the child is locked, both box labels
				// are hidden, the error layout is shown and mHideErrorRunnable is scheduled. The
				// early return skips the label-restoring code below.
				if (PushToTVHelper.isHznBoxOffline(mCurrentBox)) {
					View view = getView();
					if (view != null) {
						hideRcZapperSwitch(view);
						Fragment contentView = getChildFragmentManager()
								.findFragmentById(R.id.rcLayout);
						if (contentView != null
								&& contentView instanceof ILocker) {
							((ILocker) contentView).lock();
						}
					}
					mHandler.postDelayed(mHideErrorRunnable, SHOW_ERROR_DELAY_MILLIS);
					View rootView = getView();
					if (rootView != null) {
						View viewToHide = rootView
								.findViewById(getMultiBoxSelectorView());
						if (viewToHide != null) {
							viewToHide.setVisibility(View.GONE);
						}
						View viewToHideSingle = rootView
								.findViewById(getSingleBoxNameView());
						if (viewToHideSingle != null) {
							viewToHideSingle.setVisibility(View.GONE);
						}
						View errorView = rootView.findViewById(R.id.error_layout);
						if (errorView != null) {
							errorView.setVisibility(View.VISIBLE);
						}
					}
					return;
				} else if (mCurrentBox != null
						&& "1".equals(mCurrentBox
								.getAsString("isRemoteTuneCapable"))
						&& BoxConnectivityHelper.isHorizonBox(mCurrentBox)) {
					View rootView = getView();
					if (rootView != null) {
						setZapperSwitchVisibility(rootView, View.VISIBLE);
						Fragment contentView = getChildFragmentManager()
								.findFragmentById(R.id.rcLayout);
						if (contentView != null
								&& contentView instanceof ILocker) {
							((ILocker) contentView).unlock();
						}
					}
				} else {
					Fragment contentView = getChildFragmentManager()
							.findFragmentById(R.id.rcLayout);
					if (contentView != null
							&& contentView instanceof ILocker) {
						((ILocker) contentView).unlock();
					}
				}
				// Online path: the error layout is hidden and one label is shown. Example: with 3
				// boxes the selector button appears, and with 1 the name label appears.
				View rootView = getView();
				if (rootView != null) {
					View errorView = rootView.findViewById(R.id.error_layout);
					if (errorView != null) {
						errorView.setVisibility(View.GONE);
					}
					int viewToShowId = getSingleBoxNameView();
					if (mBoxes != null && mBoxes.size() > 1) {
						viewToShowId = getMultiBoxSelectorView();
					}
					View viewToShow = rootView.findViewById(viewToShowId);
					if (viewToShow != null) {
						viewToShow.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels the delayed task while paused; on resume, updateBoxState queues it again if the
		// box is still offline.
		mHandler.removeCallbacks(mHideErrorRunnable);
	}
}
