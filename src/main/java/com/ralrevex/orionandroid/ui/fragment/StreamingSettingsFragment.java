/*
 * Lets the user switch streaming over mobile data on or off and, when the bandwidth feature is
 * enabled, pick a bandwidth value. Both choices are stored through PreferenceHelper under
 * "canStream3g" and "bandwidth3g". onActivityCreated reads them to set the initial highlight, and
 * onClick writes them back and refreshes the highlight through setOptionSelected. Each bandwidth
 * option view carries its value as its tag, and updateBandwidthSelection highlights the child
 * whose tag equals the stored value. The bandwidth section is visible only while streaming is on.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;
import com.ralrevex.orionandroid.utils.VersionUtils;

import unnamed.HeaderBackClickListener;

public class StreamingSettingsFragment extends AbstractFragment implements View.OnClickListener {

	private TextView offOptionView;
	private TextView onOptionView;
	private LinearLayout bandwidthLayout;
	
	/**
	 * Resolved in onActivityCreated and read by setOptionSelected; until then both are 0.
	 */
	private int selectedTextColor;
	private int unselectedTextColor;
	
	@Override
	protected void onViewCreated(View view) {
		// The header with its title and back button is built only on screens that are not large.
		if(!HorizonConfig.getInstance().isLarge()) {
			new HeaderViewBuilder(view)
				.setTitle(getString(R.string.SettingsSettingsMobileConnection))
				.setBackBtn(new HeaderBackClickListener(this));
		}
	}

	@Override
	protected int getViewLayout() {
		return R.layout.fr_settings_streaming;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		OmnitureHelper.trackState("Settings", "Mobile Connection");
		View view = getView();
		FragmentActivity activity = getActivity();
		// Views and listeners are wired only when both the view and the activity exist; otherwise
		// the fields stay null and later calls pass through the null checks without effect.
		if (view != null && activity != null) {
			selectedTextColor = getResources().getColor(R.color.core_lgi_blue);
			unselectedTextColor = getResources().getColor(R.color.c_header_text);
			offOptionView = (TextView) view.findViewById(R.id.navigation_streaming_option_off);
			onOptionView = (TextView) view.findViewById(R.id.navigation_streaming_option_on);
			
			offOptionView.setOnClickListener(this);
			onOptionView.setOnClickListener(this);
			
			// Defaults to false when unset, so the "off" option starts highlighted.
			Boolean canStream = PreferenceHelper.getBoolean("canStream3g", false);

			setOptionSelected(offOptionView, !canStream.booleanValue());
			setOptionSelected(onOptionView, canStream.booleanValue());
			
			// When the feature is disabled, bandwidthLayout stays null, so setStreamingOption and
			// setStreamingBandwidth leave the section untouched.
			if (VersionUtils.isBandwidthEnabled()) {
				bandwidthLayout = (LinearLayout) view.findViewById(R.id.navigation_streaming_bandwidth_selector);
			
				// These tag values must equal the values onClick stores, or the stored choice will
				// never match a tag in updateBandwidthSelection.
				if (bandwidthLayout != null) {
					bindBandwidthOption(bandwidthLayout, R.id.navigation_streaming_bandwidth_4000k, 4000000);
					bindBandwidthOption(bandwidthLayout, R.id.navigation_streaming_bandwidth_3500k, 3500);
					bindBandwidthOption(bandwidthLayout, R.id.navigation_streaming_bandwidth_2200k, 2200);
					bindBandwidthOption(bandwidthLayout, R.id.navigation_streaming_bandwidth_1000k, 1000);
				}
				setBandwidthSectionVisible(bandwidthLayout, canStream);
			}
		}
	}
	
	/**
	 * Swaps the background drawable and text colour between the selected and unselected look; a
	 * null option is ignored.
	 */
	private void setOptionSelected(TextView option, boolean selected) {
		if (option != null) {
			if (selected) {
				option.setBackgroundResource(2131427343);
				option.setTextColor(selectedTextColor);
			} else {
				option.setBackgroundResource(2131427341);
				option.setTextColor(unselectedTextColor);
			}
		}
	}
	
	/**
	 * Hiding uses GONE, so the section takes no space. Showing it also reapplies the highlight
	 * from the stored preference.
	 */
	private void setBandwidthSectionVisible(LinearLayout bandwidthLayout, boolean visible) {
		if (bandwidthLayout != null) {
			if (visible) {
				setViewVisible(bandwidthLayout, true);
				updateBandwidthSelection(bandwidthLayout);
			} else {
				setViewVisible(bandwidthLayout, false);
			}
		}
		
	}
	
	private void updateBandwidthSelection(LinearLayout bandwidthLayout) {
		if (bandwidthLayout != null) {
			// Defaults to 4000000 when unset, which equals the tag on the 4000k view, so that
			// option is highlighted on first use.
			Integer rapability = PreferenceHelper.getInt("bandwidth3g", 4000000);

			for (int i = 0; i < bandwidthLayout.getChildCount(); i++) {
				View childView = bandwidthLayout.getChildAt(i);
				if (childView instanceof TextView) {
					// The tag is an Integer, so equals compares values. With a stored value of
					// 2200, the 2200 view is selected and the 1000, 3500 and 4000000 views are
					// not. A TextView child without a tag always gets the selected look.
					if (childView.getTag() != null && !childView.getTag().equals(rapability)) {
						setOptionSelected((TextView)childView, false);
					} else {
						setOptionSelected((TextView)childView, true);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Ids outside these six cases fall through with no effect.
		final int id = v.getId();
		switch (id) {
			case R.id.navigation_streaming_option_off : {
				setStreamingOption(false); break;
			}
			case R.id.navigation_streaming_option_on : {
				setStreamingOption(true); break;
			}
			case R.id.navigation_streaming_bandwidth_1000k : {
				setStreamingBandwidth(1000); break;
			}
			case R.id.navigation_streaming_bandwidth_2200k : {
				setStreamingBandwidth(2200); break;
			}
			case R.id.navigation_streaming_bandwidth_3500k : {
				setStreamingBandwidth(3500); break;
			}
			case R.id.navigation_streaming_bandwidth_4000k : {
				setStreamingBandwidth(4000000); break;
			}
		}
	}
	
	/**
	 * The value is saved first; then the bandwidth section and both toggles are redrawn to match
	 * it.
	 */
	protected void setStreamingOption(boolean canStream) {
		PreferenceHelper.set("canStream3g", canStream);
		setBandwidthSectionVisible(bandwidthLayout, canStream);
		setOptionSelected(offOptionView, !canStream);
		setOptionSelected(onOptionView, canStream);
	}
	
	/**
	 * Saves the value and then re-highlights from the stored preference rather than from the
	 * clicked view.
	 */
	protected void setStreamingBandwidth(int bandwidth) {
		PreferenceHelper.set("bandwidth3g", bandwidth);
		updateBandwidthSelection(bandwidthLayout);
	}

	/**
	 * This two-argument framework callback is separate from the one-argument override above. After
	 * super it adds the search setup from CommonSettingsFragment.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CommonSettingsFragment.initSearch(view);
	}

	/**
	 * Registers the click and tags the view with its value, autoboxed to Integer so that it can be
	 * compared with the stored preference.
	 */
	private void bindBandwidthOption(View parent, int viewId, int bandwidth) {
		View view = parent.findViewById(viewId);
		view.setOnClickListener(this);
		view.setTag(bandwidth);
	}

	private static void setViewVisible(View view, boolean visible) {
		if (view != null) {
			if (visible) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
	
}
