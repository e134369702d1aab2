/*
 * Shows one full-screen filter or text dialog chosen by the launch intent's dialog-type extra, and
 * reports the user's pick back to the screen that launched it. onCreate inflates the a_dialog
 * layout and switches on that type. It builds the matching dialog fragment and places it into the
 * aDialogContainer view through showFilterDialog or FullScreenTextDialog. Each filter dialog gets
 * the current value from the intent, a type-specific listener and the key it works with.
 * sendResultBroadcast turns a chosen cursor row into a local broadcast and closes the activity.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseActivity;
import com.ralrevex.orionandroid.ui.epg.dialogs.EpgDaySelectDialog;
import com.ralrevex.orionandroid.ui.epg.dialogs.EpgGenreSelectDialog;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenTextDialog;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.PhoneDayFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.PhoneSortingFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.missed.PhoneMissedGenreFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.missed.PhoneMissedProviderFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.myprime.PhoneMyPrimeCategoriesFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.myprime.PhoneMyPrimeGenresFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.PhoneOnDemandCategoriesFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.PhoneOnDemandGenresFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand.PhoneOnDemandProviderFilterWithPremiumFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.replay.PhoneReplayGenreFilterFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.replay.PhoneReplayStationFilterFragment;
import com.ralrevex.orionandroid.ui.settings.terms.ReplayTermsFragment;
import com.ralrevex.orionandroid.utils.DateUtils;

import java.util.ArrayList;

import unnamed.CategoryListener;
import unnamed.DayListener;
import unnamed.EpgDayListener;
import unnamed.EpgGenreListener;
import unnamed.GenreListener;
import unnamed.SelectionCallback;
import unnamed.ProviderListener;
import unnamed.SortingListener;
import unnamed.StationListener;

public class DialogActivity extends BaseActivity {

	/**
	 * Intent extra that selects which dialog onCreate builds; a missing, empty or unknown value
	 * makes the activity finish without showing anything.
	 */
	public static final String TARGET_DIALOG_TYPE = "keyDialogType";

	/**
	 * Broadcasts the value and title of the selected cursor row and closes the activity.
	 */
	public static void sendResultBroadcast(final DialogActivity dialogActivity, final Cursor cursor, final int position, final String keyValue, final String keyTitle, final String filter) {
		// Both reads go through readCursorString, so the cursor is left positioned at the given
		// row, and each column is looked up by name on that row.
		String extraValue = readCursorString(cursor, position, "extra_value");
		String extraTitle = readCursorString(cursor, position, "extra_title");
		// The caller's filter string becomes the broadcast action, and keyValue and keyTitle name
		// the extras, so each receiver chooses its own action and keys.
		Intent intent = new Intent(filter);
		intent.putExtra(keyValue, extraValue);
		intent.putExtra(keyTitle, extraTitle);
		// Sent through LocalBroadcastManager, so only receivers registered in this app's process
		// see the result.
		LocalBroadcastManager.getInstance(dialogActivity).sendBroadcast(intent);
		// Closing here means each selection produces exactly one broadcast and then returns to the
		// launching screen.
		dialogActivity.finish();
	}

	/**
	 * Needed because the genre list is read into a raw ArrayList and handed to setGenres.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated before the switch because every branch places its fragment into
		// aDialogContainer from this layout.
		setContentView(R.layout.a_dialog);
		final Intent intent = getIntent();
		String type = intent.getStringExtra(TARGET_DIALOG_TYPE);
		String value = intent.getStringExtra("extra_value");
		// A missing type would also fail the switch, because a switch on a null String throws;
		// finishing first avoids that.
		if (StringUtil.isEmpty(type)) {
			finish();
			return;
		}
		switch (type) {
			case "epg_genre_type":
				// This branch reads extra_value as a long rather than using the string read above,
				// so a missing extra becomes 0 and is passed on as "0".
				long epgGroupId = intent.getLongExtra("extra_value", 0L);
				String epgStringGroupId = String.valueOf(epgGroupId);
				ArrayList epgGenres = intent.getParcelableArrayListExtra("extra_key:genre");
				EpgGenreSelectDialog epgGenreSelectDialog = EpgGenreSelectDialog.newInstance();
				epgGenreSelectDialog.setGenres(epgGenres);
				showFilterDialog(epgGenreSelectDialog, epgStringGroupId, new EpgGenreListener(this, (byte) 0), "extra_value");
				break;

			case "epg_day_type":
				// The only filter branch that passes extra_key:date as the key instead of
				// extra_value.
				showFilterDialog(EpgDaySelectDialog.newInstance(), value, new EpgDayListener(this, (byte) 0), "extra_key:date");
				break;
			case "missed_day_type":
				// The missed-day filter gets a fixed span of 9, while the replay-date branch below
				// derives its span from configuration.
				showFilterDialog(PhoneDayFilterFragment.newInstance(9), value, new DayListener(this, (byte) 0), "extra_value");
				break;
			case "missed_genre_type":
				// Filter fragments are seeded from the shared MediaGroupHeader.instance at
				// creation time. Genre dialogs get the current category and provider; provider and
				// station dialogs get category and genre. The list offered reflects whatever that
				// header holds when this activity starts.
				showFilterDialog(PhoneMissedGenreFilterFragment.newInstance(MediaGroupHeader.instance.getCategory(), MediaGroupHeader.instance.getProvider()), value, new GenreListener(this, (byte) 0), "extra_value");
				break;
			case "missed_provider_type":
				showFilterDialog(PhoneMissedProviderFilterFragment.newInstance(MediaGroupHeader.instance.getCategory(), MediaGroupHeader.instance.getGenre()), value, new ProviderListener(this, (byte) 0), "extra_value");
				break;
			case "missed_sorting_type":
				// Missed and replay sorting pass true to PhoneSortingFilterFragment.newInstance,
				// while my-prime and on-demand sorting pass false.
				showFilterDialog(PhoneSortingFilterFragment.newInstance(true), value, new SortingListener(this, (byte) 0), "extra_value");
				break;
			case "my_prime_category_type":
				showFilterDialog(new PhoneMyPrimeCategoriesFilterFragment(), value, new CategoryListener(this, (byte) 0), "extra_value");
				break;
			case "my_prime_genre_type":
				showFilterDialog(PhoneMyPrimeGenresFilterFragment.newInstance(MediaGroupHeader.instance.getCategory()), value, new GenreListener(this, (byte) 0), "extra_value");
				break;
			case "my_prime_provider_type":
				// My-prime and on-demand providers share one fragment class and differ only in the
				// title string resource passed as the third argument.
				showFilterDialog(PhoneOnDemandProviderFilterWithPremiumFragment.newInstance(MediaGroupHeader.instance.getCategory(), MediaGroupHeader.instance.getGenre(),
						getString(R.string.myPrimeTitleCaps)), value, new ProviderListener(this, (byte) 0), "extra_value");
				break;
			case "my_prime_sorting_type":
				showFilterDialog(PhoneSortingFilterFragment.newInstance(false), value, new SortingListener(this, (byte) 0), "extra_value");
				break;
			case "on_demand_category_type":
				showFilterDialog(new PhoneOnDemandCategoriesFilterFragment(), value, new CategoryListener(this, (byte) 0), "extra_value");
				break;
			case "on_demand_genre_type":
				showFilterDialog(PhoneOnDemandGenresFilterFragment.newInstance(MediaGroupHeader.instance.getCategory(), MediaGroupHeader.instance.getProvider()), value, new GenreListener(this, (byte) 0), "extra_value");
				break;
			case "on_demand_provider_type":
				showFilterDialog(PhoneOnDemandProviderFilterWithPremiumFragment.newInstance(MediaGroupHeader.instance.getCategory(), MediaGroupHeader.instance.getGenre(),
						getString(R.string.ON_DEMAND_AND_FREE_PRIME)), value, new ProviderListener(this, (byte) 0), "extra_value");
				break;
			case "on_demand_sorting_type":
				showFilterDialog(PhoneSortingFilterFragment.newInstance(false), value, new SortingListener(this, (byte) 0), "extra_value");
				break;
			case "replay_date_type":
				// The number of selectable replay days follows the configured EPG hours-backward
				// window, converted to days by DateUtils.hoursToDays.
				int days = DateUtils.hoursToDays(HorizonConfig.getInstance().getCq5().getEpgHoursBackward());
				showFilterDialog(PhoneDayFilterFragment.newInstance(days), value, new DayListener(this, (byte) 0), "extra_value");
				break;
			case "replay_genre_type":
				showFilterDialog(PhoneReplayGenreFilterFragment.newInstance(MediaGroupHeader.instance.getCategory(), MediaGroupHeader.instance.getProvider()), value, new GenreListener(this, (byte) 0), "extra_value");
				break;
			case "replay_sorting_type":
				showFilterDialog(PhoneSortingFilterFragment.newInstance(true), value, new SortingListener(this, (byte) 0), "extra_value");
				break;
			case "replay_station_type":
				showFilterDialog(PhoneReplayStationFilterFragment.newInstance(MediaGroupHeader.instance.getCategory(), MediaGroupHeader.instance.getGenre()), value, new StationListener(this, (byte) 0), "extra_value");
				break;
			case "replay_terms":
				final ReplayTermsFragment dialog = ReplayTermsFragment.newInstance();
				// The terms text has no current value, listener or key, so it uses the text-dialog
				// variant with only the shared SelectionCallback.
				FullScreenTextDialog.showInActivity(dialog, getSupportFragmentManager(), R.id.aDialogContainer, new SelectionCallback(this, (byte) 0));
				break;
			// An unrecognised type leaves the container empty, so the activity closes instead of
			// showing a blank screen.
			default:
				finish();
				break;
		}
	}

	/**
	 * Funnels every filter branch into one call so all of them use the same fragment manager,
	 * container and a fresh SelectionCallback bound to this activity.
	 */
	private void showFilterDialog(final FullScreenDialog dialog, final String value, final OnFilterItemSelected listener, final String key) {
		FullScreenDialog.showInActivity(dialog, getSupportFragmentManager(), R.id.aDialogContainer, value, listener, key, new SelectionCallback(this, (byte) 0));
	}

	private static String readCursorString(final Cursor cursor, final int position, final String key) {
		// The boolean result of moveToPosition is not checked, so the caller must pass a position
		// inside the cursor's rows.
		cursor.moveToPosition(position);
		return CursorUtils.getString(key, cursor);
	}
}
