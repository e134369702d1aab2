/*
 * Runs off the main thread to decide whether the empty-channels view should appear. It reads every
 * Channel entity with no filter and, only when none exist, posts back through the fragment's
 * handler to reveal R.id.channelEmpty, which loadChannels hides before each load.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.dbentities.channel.Channel;

import java.util.List;

class CheckChannelsEmptyRunnable implements Runnable {

    final TVSettingsFragment fragment;
    CheckChannelsEmptyRunnable(TVSettingsFragment tvSettingsFragment) {
        fragment = tvSettingsFragment;
    }

    @Override
    public void run() {
        final Context context = fragment.getContext();
        // A null selection means no filter, so the empty view shows only when the table holds no
        // channels at all, not merely when the list the fragment loaded is empty.
        List<ContentValues> nonFilteredChannels = ContentUtils.getEntities(context, Channel.class, null);
        if (nonFilteredChannels == null || nonFilteredChannels.isEmpty()) {
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The view may be gone by the time this runs, so each lookup is checked before
                    // use.
                    View view = fragment.getView();
                    if (view != null) {
                        View empty = view.findViewById(R.id.channelEmpty);
                        if (empty != null) {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }
}
