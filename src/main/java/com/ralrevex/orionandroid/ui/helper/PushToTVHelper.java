/*
 * Wires a push-to-TV button and shows related overlays. initPushToTvButton filters the given boxes
 * by IP through MediaBoxesHelper and attaches live IPs from discovered devices. It then binds
 * either a click for a single box or a picker fragment for several. The matched list is kept in
 * the boxes field, which initPlayerPushToTvButton passes back in. Static helpers open the
 * connectivity help screen and show a timed success overlay.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.remote.BoxDevice;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.ui.remotecontrol.help.ConnectivityHelpFragment;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment$GetDiscoveredDevicesListener;
import com.ralrevex.orionandroid.ui.tablet.titlecard.PushToTvControlFragment;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.view.tooltip.UiUtil;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.BoxPickListener;
import unnamed.DismissClickListener;
import unnamed.HideSuccessRunnable;
import unnamed.SingleBoxClickListener;
import unnamed.TooltipHideListener;
import unnamed.TooltipShowListener;

public class PushToTVHelper
{
	/**
	 * Delay before the success overlay's hide runnable runs: 2000 ms, i.e. two seconds.
	 */
	public static final long HIDE_PUSH_DELAY_MILLIS = 2000;
	
	/**
	 * Last non-empty matched list stored by initPushToTvButton; null until the first match.
	 */
	private List<ContentValues> boxes;

	
	/**
	 * Applies one visibility to both push buttons; a null view or a missing id is skipped.
	 */
	public void setPushButtonsVisibility(int visibility, View pPlayerView)
	{
		if (pPlayerView == null)
		{
			return;
		}
		View playerPushToTVButton = pPlayerView.findViewById(R.id.playerPushToTVButton);
		View pushButton = pPlayerView.findViewById(R.id.pushButton);
		
		if (playerPushToTVButton != null)
		{
			playerPushToTVButton.setVisibility(visibility);
		}
		
		if(pushButton != null)
		{
			pushButton.setVisibility(visibility);
		}
	}
	
	/**
	 * Initializes the player's pushButton against the stored boxes; returns false for a null
	 * player view.
	 */
	public boolean initPlayerPushToTvButton(Fragment fragment, ViewGroup playerView, PushToTVHelper$OnSendToTVListener sendToTVListener, final String ipAddress, final boolean playerInitiated)
	{
		if (playerView == null)
		{
			return false;
		}
		
		View pushToTVButton = playerView.findViewById(R.id.pushButton);
		return initPushToTvButton(fragment, boxes, pushToTVButton, playerView, sendToTVListener, ipAddress, playerInitiated);
	}
	
	/**
	 * Returns true only when the button ends up shown and wired. Example: with the feature
	 * enabled, not player-initiated and two matched boxes, a picker two tooltips wide is attached
	 * and the button is shown.
	 */
	public boolean initPushToTvButton(Fragment fragment, List<ContentValues> boxesFromVod, View pushButton, final ViewGroup parent, PushToTVHelper$OnSendToTVListener sendToTVListener, final String ipAddress, final boolean playerInitiated)
	{
		if (parent == null || pushButton == null)
		{
			return false;
		}
		
		// Only this case hides the button; the other false returns leave its visibility as it was.
		if (!isPushToTvEnabled() || playerInitiated)
		{
			pushButton.setVisibility(View.GONE);
			return false;
		}
		final List<ContentValues> values = MediaBoxesHelper.getMatchedBoxes(boxesFromVod, ipAddress);
		if (values == null || values.size() == 0)
		{
			return false;
		}
		boxes = values;
		
		FragmentActivity activity = fragment.getActivity();
		if (activity != null)
		{
			// Live IPs come only from an activity that tracks discovered devices; otherwise the
			// boxes keep any current_box_ip they already carry.
			if (activity instanceof RemoteControlWrapperFragment$GetDiscoveredDevicesListener)
			{
				updateBoxes(values, (RemoteControlWrapperFragment$GetDiscoveredDevicesListener)activity);
			}
		}
		if (values.size() ==1)
		{
			final ContentValues box = values.get(0);
			// A single HZN box without a live IP gives no usable target, so nothing is bound.
			if (isHznBoxOffline(box))
			{
				return false;
			}
			pushButton.setTag(box);
			pushButton.setOnClickListener(new SingleBoxClickListener(this, sendToTVListener));
		}
		else
		{
			// Width grows with the box count, one tooltip width per box: three boxes give three
			// times the dimension in pixels.
			final int width = UiUtil.dimenToPx(ContextHolder.get(), R.dimen.tooltip_width);
			
			Bundle arguments = new Bundle();
			arguments.putParcelableArrayList("extra_mediaboxes", (ArrayList<ContentValues>) values);
			PushToTvControlFragment mediaBoxesFragment = PushToTvControlFragment.newInstance(arguments);
			TabletListFilterControl.createTopOfView(pushButton, mediaBoxesFragment, 
					fragment.getChildFragmentManager(), parent, null, new BoxPickListener(this, values, activity, sendToTVListener), width*values.size(), null, new TooltipHideListener(this, sendToTVListener), 
					new TooltipShowListener(this, sendToTVListener));
		}
		pushButton.setVisibility(View.VISIBLE);
		return true;
	}
	
	public static void updateBoxes(List<ContentValues> values, final RemoteControlWrapperFragment$GetDiscoveredDevicesListener discoveredDevicesListener)
	{
		final Set<BoxDevice> boxDevices = discoveredDevicesListener.getDiscoveredDevices();
		updateBoxes(values, boxDevices);
	}

	/**
	 * Resets current_box_ip on every box, then sets it from each discovered device whose name
	 * equals the box's physicalDeviceId as text, so the last match in iteration order wins.
	 * Example: id 42 matches a device named "42". A null or empty set leaves every IP null.
	 */
	public static void updateBoxes(List<ContentValues> values, Set<BoxDevice> boxDevices)
	{
		for(ContentValues v: values)
		{
			v.putNull("current_box_ip");
			if (boxDevices != null && boxDevices.size() > 0)
			{
				for (BoxDevice bd: boxDevices)
				{
					final Long physicalDeviceId = v.getAsLong("physicalDeviceId");
					String deviceId = "";
					if (physicalDeviceId != null)
					{
						deviceId = String.valueOf(physicalDeviceId);
					}
					final String deviceName = bd.getName();
					if (deviceName.equals(deviceId))
					{
						v.put("current_box_ip", bd.getIp());
					}
				}
			}
		}
	}
	
	public static boolean isPushToTvEnabled()
	{
		return VersionUtils.isPushToTvEnabled();
	}
	

	/**
	 * True only for the HZN box type with no live IP attached; other types never count as offline.
	 */
	public static boolean isHznBoxOffline(final ContentValues box)
	{
		final String currentBoxIp = box.getAsString("current_box_ip");
		final String boxType = box.getAsString("boxType");
		return BoxType.HZN.value().equals(boxType) && StringUtil.isEmpty(currentBoxIp);
	}
	
	public static void showConnectivityHelper(FragmentActivity activity)
	{
		showConnectivityHelper(activity, false);
	}

	/**
	 * Does nothing for a null or finishing activity, or for a BaseMenuActivity that reports itself
	 * inactive.
	 */
	public static void showConnectivityHelper(FragmentActivity activity, boolean replace)
	{
		if (activity != null && !activity.isFinishing() && !(activity instanceof BaseMenuActivity && !((BaseMenuActivity)activity).isActive())) 
		{
			FragmentManager manager = activity.getSupportFragmentManager();
			Fragment fragment = manager.findFragmentById(R.id.baseActivityTopContainer);
			// A title card in the top container is hidden, and its player hidden too, before the
			// help screen is placed.
			if (fragment != null && fragment instanceof CommonTitleCardFragment) 
			{
				((CommonTitleCardFragment)fragment).onHide();
				((CommonTitleCardFragment)fragment).hidePlayer();
			}
			FragmentTransaction transaction = SlidingAnimationSupport.beginTransaction(activity, manager, true);
			
			// replace swaps the top fragment without a back stack entry; add stacks on top and
			// records the transaction so Back pops it.
			if (replace) 
			{
				transaction.replace(R.id.baseActivityTopContainer, new ConnectivityHelpFragment());
			} 
			else 
			{
				transaction.add(R.id.baseActivityTopContainer, new ConnectivityHelpFragment());
				transaction.addToBackStack(null);
			}
			transaction.commit();
		}
	}
	
	public static void showSuccess(Activity activity, Runnable action)
	{
		showSuccess(activity, action, false);
	}
	
	/**
	 * Inflates the success view into the top container and posts HideSuccessRunnable with the
	 * action after the delay; progress true also makes a tap trigger DismissClickListener.
	 */
	public static void showSuccess(Activity activity, Runnable action, boolean progress)
	{
		ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(R.id.baseActivityTopContainer);
		final View successView = View.inflate(activity, R.layout.v_push_success, null);
		contentView.addView(successView);
		if (progress)
		{
			successView.setOnClickListener(new DismissClickListener());
		}
		successView.postDelayed(new HideSuccessRunnable(contentView, successView, action), HIDE_PUSH_DELAY_MILLIS);
	}
}
