/*
 * A full-screen player control overlay on VodTitlecardControlFragment, using the standard
 * controller layout. When its view is created, it listens for system UI visibility changes and
 * passes the player container to the IPlayerControlListener responder. It then fills the title,
 * provider logo, replay badge and share button from a MediaInfo responder. It shows play or pause
 * to match the player fragment's state and sets up the Chromecast button when that feature is
 * enabled. onDestroyView removes that Chromecast button before the base teardown runs.
 */
package com.ralrevex.orionandroid.ui.player.media;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IPlayerControlListener;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.BackClickListener5;
import unnamed.ShareClickListener;
import unnamed.SystemUiVisibilityListener;

public class MediaControlFragment extends VodTitlecardControlFragment {

    /**
     * The data bundle becomes the arguments, and putArgsOnCreating adds holderId and the license
     * flag into that same bundle.
     */
    public static MediaControlFragment newInstance(Bundle data, int holderId, boolean licenseAlLowed) {
        MediaControlFragment f = new MediaControlFragment();
        f.setArguments(data);
        putArgsOnCreating(f.getArguments(), holderId, licenseAlLowed);
        return f;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_standard_controller;
    }

    @Override
    protected boolean showLeftFightTime() {
        return true;
    }

    @Override
    public void onViewCreated(View v) {
        super.onViewCreated(v);

        View topView = v.findViewById(R.id.topView);

        topView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        ViewGroup viewGroupById = (ViewGroup) v.findViewById(R.id.root_player_cont);

        // The responder is looked up only when the layout has the container, and its result is
        // used without a null check.
        if (viewGroupById != null) {
            CommonPlayerContainerFragment$IPlayerControlListener responder = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
            responder.onUpdateHelpers(viewGroupById);
        }
        MediaControlFragment$MediaInfo mediaInfo = findFirstResponderFor(MediaControlFragment$MediaInfo.class);

        if (v != null && mediaInfo != null) {
            String mediaProviderLogo = mediaInfo.getMediaProviderLogo();
            String title = mediaInfo.getMediaTitle();
            final boolean replay = mediaInfo.isMediaReplay();
            // The control bar becomes visible only when there is a non-empty title. The logo is
            // loaded only when its URL is non-empty.
            if (!TextUtils.isEmpty(title)) {
                TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
                itemTitle.setText(title);
                v.findViewById(R.id.controlBar).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mediaProviderLogo)) {
                ImageView icon = (ImageView) v.findViewById(R.id.networkLogo);
                ImageLoader.getInstance().displayImage(mediaProviderLogo, icon, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);
                icon.setVisibility(View.VISIBLE);
            }
            // The replay badge is set either way, so it is hidden for non-replay items.
            v.findViewById(R.id.is_replay).setVisibility(replay ? View.VISIBLE : View.GONE);

            // The share button gets the title even when it is empty.
            initShareButton(title, v);
        }

        BasePlayerFragment fragment = getPlayerFragment();

        // Pause is shown while the player is preparing or playing. Play is shown otherwise,
        // including when there is no player fragment.
        if (fragment != null && (fragment.isPreparing() || fragment.isPlaying())) {
            showPauseButton();
        } else {
            showPlayButton();
        }

        if (VersionUtils.isChromecastEnabled()) {
            View chromecastView = v.findViewById(R.id.chromecast_menu_action);
            FragmentActivity activity = getActivity();
            // When the fragment has no activity, the Chromecast button is not initialised.
            if (activity != null) {
                ChromeCastHelper.get(activity).initButton(chromecastView, null);
            }
        }

        ((ImageButton) v.findViewById(R.id.iv_back)).setOnClickListener(new BackClickListener5(this));
    }

    @Override
    public void onDestroyView() {
        // With Chromecast enabled and no view, the method returns before super.onDestroyView.
        if (VersionUtils.isChromecastEnabled()) {
            View view = getView();
            if (view == null) {
                return;
            }
            View chromecastView = view.findViewById(R.id.chromecast_menu_action);
            ChromeCastHelper.get(ContextHolder.get()).removeButton(chromecastView);
        }
        super.onDestroyView();
    }

    @Override
    public boolean isValidScale(int s) {
        // Accepts only negative scale values.
        return s < 0;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    public void onBufferingEnd() {
        // do nothing
    }

    /**
     * Does nothing when the layout has no share_action button. Otherwise its visibility follows
     * VersionUtils.isSocialSharingEnabled.
     */
    protected void initShareButton(final String title, View v) {
        ImageButton shareButton = (ImageButton) v.findViewById(R.id.share_action);
        if (shareButton != null) {
            if (VersionUtils.isSocialSharingEnabled()) {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new ShareClickListener(this, title));
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
    }
}
