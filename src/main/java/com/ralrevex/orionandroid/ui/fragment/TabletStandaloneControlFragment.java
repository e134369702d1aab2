/*
 * Tablet variant of the standalone player controls that adds a "Now / Next" info panel.
 * loadListings queries the EPG for the channel's current and following listing and keeps each one
 * as a Bundle. showInfo places an InfoFragment for each listing in the left and right child
 * containers, reveals infoContainer, and hides the channel-strip titles and the controls. onClose
 * reverses these steps and restarts the timeout. While infoShown is set, showControls does
 * nothing, and while the panel is visible, touch-up and scroll gestures return false without
 * reaching the superclass. Static accessors expose the private state to outside callers.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.player.liveplayer.StandaloneControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;

import java.util.Date;

import unnamed.ChannelStripAdapterViewListener;
import unnamed.ControlButtonClickListener;
import unnamed.ListingClickListener;

public class TabletStandaloneControlFragment extends StandaloneControlFragment {

	/**
	 * Created once with the fragment and handed out through getItemClickListener.
	 */
	private final View.OnClickListener itemClickListener = new ListingClickListener(this);

	/**
	 * Null until loadListings finds a matching row; showInfo acts only when both bundles are
	 * non-null.
	 */
	private Bundle currentListing;
	private Bundle nextListing;

	private View infoContainer;

	/**
	 * Set by showInfo and markInfoShown and cleared only in onClose.
	 */
	private boolean infoShown;

	/**
	 * The cursor must be on the channel row, because buildListingBundle reads _id, station_id and
	 * station_isHd from it. "Now" matches start < server time < end. "Next" binds the current end
	 * time and adds 1 in SQL; for example, a current end of 1000 matches a listing with start <
	 * 1001 and end > 1001, such as one running from 1000. When there is no current listing, an
	 * empty string is bound instead.
	 */
	public static void loadListings(final TabletStandaloneControlFragment fragment, final Cursor cursor) {
		fragment.currentListing = fragment.buildListingBundle(
						cursor, fragment.getString(R.string.Now),
						ListingEpg.STATION_ID + " = ? AND "
						+ "startTime" + " < ?"
						+ " AND " + "endTime" +" > ?",
						String.valueOf(ServerTimeUtils.getServerTime()));
		fragment.nextListing = fragment.buildListingBundle(
						cursor, fragment.getString(R.string.Next),
						ListingEpg.STATION_ID + " = ? AND "
						+ "startTime" + " < ?" + " + 1 AND "
						+ "endTime" + " > ?" + " + 1",
						fragment.currentListing != null ? String.valueOf(fragment.currentListing.getLong("key:end_time")) : "");
	}

	@Override
	public void setTitlesVisibility(boolean show) {
		View view = getView();
		if (view != null) {
			ChannelStripControl control = (ChannelStripControl) view.findViewById(R.id.chSctChannelsStrip);
			if (control != null) {
				control.canShowTitles(show);
			}
		}
	}

	/**
	 * True while the info container exists and is visible.
	 */
	private boolean onControlsHidden() {
		return infoContainer != null && infoContainer.getVisibility() == View.VISIBLE;
	}

	@Override
	public ChannelStripControl.OnAdapterGetViewListener createOnAdapterGetViewListener() {
		return new ChannelStripAdapterViewListener(this);
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// Returns false without calling super while the info panel is visible.
		return !onControlsHidden() && super.onTouchUp(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return !onControlsHidden() && super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		infoContainer = view.findViewById(R.id.empInfoContainer);
		// The close button's listener is bound to this fragment.
		view.findViewById(R.id.standaloneCloseButton).setOnClickListener(new ControlButtonClickListener(this));
	}

	@Override
	public void hideControls(boolean force) {
		super.hideControls(force);
	}

	@Override
	public void showControls(boolean force) {
		// Keeps the controls hidden while the info flag is set, even on a forced request.
		if (!infoShown) {
			super.showControls(force);
		}
	}

	/**
	 * Returns null when no EPG row matches. The station id fills the first placeholder and
	 * startTime fills both of the others, so the condition must contain exactly three placeholders
	 * in that order. The time label joins the stored start string with the formatted end, for
	 * example "20:00 - 21:00".
	 */
	private Bundle buildListingBundle(Cursor cursor, String key, String condition, String startTime) {
		Bundle result = new Bundle();
		result.putString("key:type", key);
		result.putLong("extra_channel_id", CursorUtils.getLong("_id", cursor));
		String channelIdString = CursorUtils.getString("station_id", cursor);
		final ContentValues entity = ContentUtils.getEntity(getActivity(), ListingEpg.class, new String[]{
						"_id", "startTimeAsString", "startTime", "endTime", "title", "program_id_as_string", "program_repeatable"
				}, condition, channelIdString, startTime, startTime);
		if (entity == null) {
			result = null;
		} else {
			Long startDate = entity.getAsLong("startTime");
			Integer repeatable = entity.getAsInteger("program_repeatable");
			String time = String.format("%s - %s", entity.getAsString("startTimeAsString"), TimeFormatUtils.getBaseTimeFormat().format(new Date(entity.getAsLong("endTime"))));
			result.putLong("key:date", startDate);
			result.putString("key:time", time);
			result.putString("key:title", entity.getAsString("title"));
			result.putLong("key:start_time", startDate);
			result.putLong("key:end_time", entity.getAsLong("endTime"));
			result.putBoolean("key:is_hd", CursorUtils.getBoolean("station_isHd", cursor));
			long current = ServerTimeUtils.getServerTime();
			// A replay requires program_repeatable to be 1 and the start or end to be at or before
			// server time. For example, at 20:30 a repeatable 20:00-21:00 listing is a replay, but
			// a 21:00-22:00 listing is not.
			boolean isReplay = repeatable != null && 1 == repeatable && (entity.getAsLong("startTime") <= current || entity.getAsLong("endTime") <= current);
			result.putBoolean("key:is_replay", isReplay);
			result.putLong("extra_listing_id", entity.getAsLong("_id"));
			result.putString("extra_listing_string_id", entity.getAsString("program_id_as_string"));
		}
		return result;
	}

	/**
	 * Hides the panel, restores the titles according to whether playback is running, and removes
	 * both info fragments in one transaction.
	 */
	public void onClose() {
		infoContainer.setVisibility(View.GONE);
		setTitlesVisibility(isPlaying());
		final Fragment currentInfoFragment = getChildFragmentManager().findFragmentById(R.id.infoLeftFragment);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (currentInfoFragment != null) {
			transaction.remove(currentInfoFragment);
		}
		final Fragment nextInfoFragment = getChildFragmentManager().findFragmentById(R.id.infoRightFragment);
		if (nextInfoFragment != null) {
			transaction.remove(nextInfoFragment);
		}
		// A failed commit is ignored; the flag is still cleared and the timeout restarted.
		try {
			transaction.commitAllowingStateLoss();
		} catch (IllegalStateException ex) {
			// ignored
		}
		infoShown = false;
		restartTimeout();
	}

	/**
	 * Does nothing unless both listings were loaded. It uses a plain commit, unlike the
	 * state-loss-tolerant commit in onClose.
	 */
	public static void showInfo(final TabletStandaloneControlFragment fragment) {
		if (fragment.nextListing != null && fragment.currentListing != null) {
			Fragment currentInfo = InfoFragment.getInstance(fragment.currentListing);
			Fragment nextInfo = InfoFragment.getInstance(fragment.nextListing);
			FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.infoLeftFragment, currentInfo);
			transaction.replace(R.id.infoRightFragment, nextInfo);
			transaction.commit();
			fragment.infoContainer.setVisibility(View.VISIBLE);
			fragment.infoShown = true;
			fragment.setTitlesVisibility(false);
			// Forces the controls hidden; because infoShown is now set, showControls stays blocked
			// until onClose.
			fragment.hideControls(true);
		}
	}

	@SuppressWarnings("unused")
	public static ChannelStripControl getChannelStrip(final TabletStandaloneControlFragment fragment) {
		return fragment.getChannelStripControl();
	}

	@SuppressWarnings("unused")
	public static Bundle getNextListing(final TabletStandaloneControlFragment fragment) {
		return fragment.nextListing;
	}

	@SuppressWarnings("unused")
	public static Bundle getCurrentListing(final TabletStandaloneControlFragment fragment) {
		return fragment.currentListing;
	}

	@SuppressWarnings("unused")
	public static long getChannelId(final TabletStandaloneControlFragment fragment) {
		return fragment.getExtraChannelId();
	}

	@SuppressWarnings("unused")
	public static View.OnClickListener getItemClickListener(final TabletStandaloneControlFragment fragment) {
		return fragment.itemClickListener;
	}

	@SuppressWarnings("unused")
	public static boolean isInfoShown(final TabletStandaloneControlFragment fragment) {
		return fragment.infoShown;
	}

	@SuppressWarnings("unused")
	public static boolean markInfoShown(final TabletStandaloneControlFragment fragment) {
		fragment.infoShown = true;
		return fragment.infoShown;
	}
}
