/*
 * Channel list adapter for the EPG, built on ChannelListAdapter with the context, listeners and
 * long value it receives.
 */
package epg;

import android.content.Context;

import app.tvguide.ScheduleListener;

import actionmenu.ActionMenuListener;

import epg2.ChannelListAdapter;

import scroll.EpgCallback;

public class EpgChannelAdapter extends ChannelListAdapter {
    /**
     * Overridden with an empty body, so calling clear on this adapter changes nothing.
     */
    @Override
    public void clear() {
    }

    public EpgChannelAdapter(EpgRecyclerFragment epgRecyclerFragment, Context context, ScheduleListener scheduleListener, long j, ActionMenuListener actionMenuListener, EpgCallback channelItemFocusListener) {
        super(context, scheduleListener, j, actionMenuListener, channelItemFocusListener);
    }
}
