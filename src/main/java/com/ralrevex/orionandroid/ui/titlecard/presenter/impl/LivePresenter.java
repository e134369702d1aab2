/*
 * Drives the title card for a live listing. The constructor sets CLOSE_IMMEDIATELY unless the card
 * arguments disable auto-play, and sets AUTO_PLAY when logged in. onActivityCreated clears
 * start-over and may switch to fullscreen and maximize, depending on network, Chromecast state and
 * those flags. The resume, back-stack and load-finished callbacks each re-arm the refresh timer.
 * bindFlags derives the Chromecast button, start-over and no-video flags from a
 * ListingTitleCardCursor, and starts an asynchronous start-over lookup that reports to a
 * StartOverCallback built on this presenter. setStartOver keeps the START_OVER flag, a local
 * broadcast and the indicator view in step.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IPlayerControlListener;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardHelper;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;
import com.ralrevex.orionandroid.ui.titlecard.presenter.ListingPresenter;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.io.Serializable;

import unnamed.StartOverCallback;

public class LivePresenter extends ListingPresenter {

	// Lets the start-over callback update the presenter's start-over state.
	public static void applyStartOver(LivePresenter presenter, Boolean startOver) {
		presenter.setStartOver(startOver);
	}

	public LivePresenter(CommonTitleCardFragment fragment, Bundle b, TitleCardFactory.Type type) {
		super(fragment, b, type);
        // Auto-play stays on unless the card arguments carry a params Bundle with
        // isAutoplayDisabled true. Missing arguments, arguments of another type, or missing params
        // all leave it on.
        Serializable arguments = b.getSerializable("extra_title_card_args");
        boolean autoPlay = true;
        if (arguments != null && arguments instanceof TitleCardFactory.TitleCardArguments) {
            Bundle params = ((TitleCardFactory.TitleCardArguments) arguments).getParams();
            if (params != null && params.getBoolean("isAutoplayDisabled")) {
                autoPlay = false;
            }
        }
        // autoPlay only controls CLOSE_IMMEDIATELY. AUTO_PLAY below depends solely on login state
        // at construction time.
        if (autoPlay) {
            addFlag(TitleCardFactory.Flag.CLOSE_IMMEDIATELY);
        }

		if (HorizonConfig.getInstance().isLoggedIn()) {
			addFlag(TitleCardFactory.Flag.AUTO_PLAY);
		}
	}

	@Override
	public void onActivityCreated(FragmentActivity activity, Bundle savedInstanceState) {
		// Runs before super so that START_OVER is already cleared and the OFF broadcast already
		// sent when the base class runs. A start-over result can only arrive later, through
		// bindFlags.
		if (VersionUtils.isStartOverEnable() && HorizonConfig.getInstance().isLoggedIn()) {
			setStartOver(Boolean.FALSE);
		}

		super.onActivityCreated(activity, savedInstanceState);

		int type = NetworkTypeUtils.getType(getActivity());
        // Any non-mobile network allows it, and so does a logged-out user. A logged-in user on
        // mobile needs both the session's 3G permission and the canStream3g preference, which
        // defaults to false. Example: on mobile, with the session allowing 3G but the preference
        // never set, the result is false.
        boolean autoplayAllowed = type != ConnectivityManager.TYPE_MOBILE || !HorizonConfig.getInstance().isLoggedIn()
                || (HorizonConfig.getInstance().getSession().isCanStream3G()
                    && PreferenceHelper.getBoolean("canStream3g", false));

        // Fullscreen needs all four conditions. Maximizing also needs AUTO_PLAY, so a card
        // constructed while logged out but created after login goes fullscreen without maximizing.
        if (autoplayAllowed && !ChromeCastHelper.isChromeCastActive() && testFlag(TitleCardFactory.Flag.CLOSE_IMMEDIATELY) && HorizonConfig.getInstance().isLoggedIn()) {
            CommonPlayerContainerFragment$IPlayerControlListener findFirstResponderFor = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
            if (findFirstResponderFor != null) {
                findFirstResponderFor.setFullscreenMode(true);
            }
            if (testFlag(TitleCardFactory.Flag.AUTO_PLAY)) {
                getFragment().onMaximize();
            }
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each of these three callbacks re-arms the refresh timer after the base class has done
		// its work.
		initRefreshTimer();
	}

	@Override
	public void onBackStackChanged() {
		super.onBackStackChanged();
		initRefreshTimer();
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		super.onLoadFinished(loader, cursor);
		initRefreshTimer();
	}

	@Override
	protected int getChromecastNotEntitledMessage() {
		return 2131099777;
	}

	@Override
	public String getMenuTitle() {
		return getString(2131100337);
	}

	@Override
	public void bindFlags(Cursor cursor) {
		super.bindFlags(cursor);

        // Only an open, non-empty ListingTitleCardCursor changes flags here. Any other cursor
        // keeps the flags super.bindFlags left.
        if (!CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof ListingTitleCardCursor) {
            ListingTitleCardCursor titleCardCursor = (ListingTitleCardCursor) cursor;

            if (HorizonConfig.getInstance().isLoggedIn()) {
                final boolean chromeCastEnabled = titleCardCursor.isChromeCastEnabled();
                // CAN_PLAY is read before the no-video step below may remove it, so this check
                // sees the value set by super.bindFlags.
                if (testFlag(TitleCardFactory.Flag.CAN_PLAY) && (chromeCastEnabled || ChromeCastHelper.isChromecastEntitled())) {
                    addFlag(TitleCardFactory.Flag.HAS_CHROME_CAST_BUTTON);
                } else {
                    removeFlag(TitleCardFactory.Flag.HAS_CHROME_CAST_BUTTON);
                }
                // The buttons are reset on every logged-in bind, after the flag is decided.
                ChromeCastHelper.get().resetButtons();
            } else {
                removeFlag(TitleCardFactory.Flag.HAS_CHROME_CAST_BUTTON);
            }

            if (VersionUtils.isStartOverEnable() && HorizonConfig.getInstance().isLoggedIn()) {
				// START_OVER is only added here, never removed. Only setStartOver clears it.
				if (getItem().isStartOver()) {
					addFlag(TitleCardFactory.Flag.START_OVER);
				}
                final String assetId = CursorUtils.getString("ID_AS_STRING", titleCardCursor);
                if (!StringUtil.isEmpty(assetId)) {
                    // The lookup gets a main-looper Handler and reports through a
                    // StartOverCallback that holds this presenter. It is skipped when the asset id
                    // is empty.
                    TitleCardHelper.loadAndHandleStartOver(getActivity(), new Handler(Looper.getMainLooper()), assetId,
                            new StartOverCallback(this));
                }
			}

			// A cursor without a video stream sets NO_VIDEO and removes CAN_PLAY. One with a
			// stream clears NO_VIDEO but does not add CAN_PLAY back.
			if (!((ListingTitleCardCursor) cursor).hasVideoStream()) {
				addFlag(TitleCardFactory.Flag.NO_VIDEO);
				removeFlag(TitleCardFactory.Flag.CAN_PLAY);
			} else {
				removeFlag(TitleCardFactory.Flag.NO_VIDEO);
			}
		}
	}

    /**
     * Unboxes startOver, so it must be non-null. Without an Activity, the flag, broadcast and
     * indicator stay unchanged, but the adapter is still notified.
     */
    private void setStartOver(Boolean startOver) {
		final Activity activity = getActivity();
		if (activity != null) {
			if (startOver) {
				addFlag(TitleCardFactory.Flag.START_OVER);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_START_OVER_ON"));
                setStartOverIndicatorVisibility(View.VISIBLE);
            } else {
				removeFlag(TitleCardFactory.Flag.START_OVER);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_START_OVER_OFF"));
                setStartOverIndicatorVisibility(View.GONE);
            }
        }

		notifyAdapter();
	}

    /**
     * Does nothing if the details view or its recording_indicator view is absent.
     */
    private void setStartOverIndicatorVisibility(int viewVisibility) {
        final View detailsView = getDetailsView();
        if (detailsView != null) {
            View startOverIndicator = detailsView.findViewById(R.id.recording_indicator);
            if (startOverIndicator != null) {
                startOverIndicator.setVisibility(viewVisibility);
            }
        }
    }
}
