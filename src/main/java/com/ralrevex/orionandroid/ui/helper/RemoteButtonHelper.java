/*
 * Keeps a remote-control button in step with the user's media boxes. update shows a loading label
 * and starts MediaBoxesHelper's box load with a callback built on this helper. onMediaBoxesLoaded
 * keeps the controllable boxes, attaches live IPs from discovered devices, and either hides the
 * button or shows it colored as available or not. Static methods taking the helper expose its host
 * and behaviour to other classes.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.help.BoxConnectivityHelper;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment$GetDiscoveredDevicesListener;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

import java.util.List;

import unnamed.MediaBoxesLoadedCallback;
import unnamed.RemoteButtonClickListener;

public class RemoteButtonHelper
{
	private RemoteButtonHelper$IRemoteButton remoteButton;

	public static RemoteButtonHelper$IRemoteButton getRemoteButton(RemoteButtonHelper helper)
	{
		return helper.remoteButton;
	}

	/**
	 * Example: boxes [HZN without IP, another type] give available true, since the loop stops at
	 * the second box; a list of only offline HZN boxes gives false.
	 */
	public static void onMediaBoxesLoaded(RemoteButtonHelper helper, List list)
	{
		if (list == null || list.isEmpty())
		{
			helper.hideRemoteButton();
		}
		List<ContentValues> controllableBoxes = MediaBoxesHelper.getControllableBoxes(list);
		if (controllableBoxes != null && controllableBoxes.size() != 0)
		{
			Activity activity = helper.remoteButton.getActivity();
			if (activity != null && activity instanceof RemoteControlWrapperFragment$GetDiscoveredDevicesListener)
			{
				PushToTVHelper.updateBoxes(controllableBoxes,
						((RemoteControlWrapperFragment$GetDiscoveredDevicesListener) activity).getDiscoveredDevices());
			}
			// true as soon as one box is not an offline HZN box
			boolean available = false;
			for (ContentValues box : controllableBoxes)
			{
				String currentBoxIp = box.getAsString("current_box_ip");
				String boxType = box.getAsString("boxType");
				// Same offline test as PushToTVHelper.isHznBoxOffline.
				if (BoxType.HZN.value().equals(boxType) && StringUtil.isEmpty(currentBoxIp))
				{
					available = false;
				}
				else
				{
					available = true;
				}
				if (available)
				{
					break;
				}
			}
			final View remoteView = helper.getRemoteView();
			if (remoteView != null)
			{
				if (helper.remoteButton != null)
				{
					// The view is shown and recolored only while the host has an activity to
					// resolve colors from; the click listener below is set regardless.
					Activity buttonActivity = helper.remoteButton.getActivity();
					if (buttonActivity != null)
					{
						remoteView.setVisibility(View.VISIBLE);
						int textColor;
						int iconResource;
						if (available)
						{
							textColor = 2131427480;
							iconResource = 2130837820;
						}
						else
						{
							textColor = 2131427417;
							iconResource = 2130837828;
						}
						TextView statusText = (TextView) remoteView.findViewById(R.id.remoteControlStatusText);
						if (statusText != null)
						{
							statusText.setTextColor(buttonActivity.getResources().getColor(textColor));
						}
						ImageView statusIcon = (ImageView) remoteView.findViewById(2131558935);
						if (statusIcon != null)
						{
							statusIcon.setImageResource(iconResource);
						}
					}
				}
				// The listener is built with the availability computed above.
				remoteView.setOnClickListener(new RemoteButtonClickListener(helper, available));
			}
			return;
		}
		// Reached when no controllable box exists.
		helper.hideRemoteButton();
	}

	public static void showHelp(RemoteButtonHelper helper)
	{
		if (helper.remoteButton != null)
		{
			BoxConnectivityHelper.showHelpFragment(helper.remoteButton.getActivity(), helper.remoteButton.getFragmentManager());
		}
	}

	public RemoteButtonHelper(RemoteButtonHelper$IRemoteButton remoteButton)
	{
		this.remoteButton = remoteButton;
	}

	/**
	 * Does nothing without a host. With remote control disabled the button is hidden; otherwise
	 * the status text reads LOADING before box info is requested.
	 */
	public void update()
	{
		if (remoteButton != null)
		{
			if (!VersionUtils.isRemoteControlEnabled())
			{
				hideRemoteButton();
			}
			else
			{
				final View remoteView = getRemoteView();
				if (remoteView != null)
				{
					TextView statusText = (TextView) remoteView.findViewById(R.id.remoteControlStatusText);
					if (statusText != null)
					{
						statusText.setText(R.string.LOADING);
					}
				}
				MediaBoxesHelper.loadMediaBoxesInfo(remoteButton.getActivity(), new MediaBoxesLoadedCallback(this));
			}
		}
	}
	
	public void hideRemoteButton()
	{
		final View remoteView = getRemoteView();
		if (remoteView != null)
		{
			remoteView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null-safe access to the host's view, used by each method here that changes the view.
	 */
	private View getRemoteView()
	{
		return remoteButton != null ? remoteButton.getRemoteControlView() : null;
	}
}
