/*
 * Shows the TV guide as a grid inside TvGuideFragment. Its factory creates the streamable and
 * subscription editors up front, so the host can wrap them before the fragment is attached.
 * Tapping a channel switches the host to the list view at that channel. Search text arrives
 * through ITvGuideFragmentListener, and each date update goes both to the filter bar and to a new
 * short-listing request.
 */
package com.ralrevex.orionandroid.ui.epg;

import android.os.Bundle;

import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.horizon.ui.base.HznToggleButton;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.epg.grid.GridEpgFragment;

public class TvGuideGridFragment extends GridEpgFragment implements TvGuideFragment.ITvGuideFragmentListener {

    public static TvGuideGridFragment getInstance(Bundle bundle) {
        TvGuideGridFragment fragment = new TvGuideGridFragment();
        fragment.setArguments(bundle);
        fragment.createRestartingStreamableEditor();
        fragment.createSubscriptionEditor();
        return fragment;
    }

    /**
     * Found on first use and cached for later date updates.
     */
    private TvGuideFilterFragment.ITvGuideFilterClickListener filterClickListener;

    @Override
    public void startListEpgPagerFragment(int channelPosition) {
        IOnTvGuideViewTypeChangeListener iOnTvGuideViewTypeChangeListener = findFirstResponderFor(IOnTvGuideViewTypeChangeListener.class);
        if (getActivity() == null) return;
        HznToggleButton toggleTvGuide = getActivity().findViewById(R.id.toggle_tv_guide);
        Bundle args = getParentFragment().getArguments();
        if (args != null && toggleTvGuide != null) {
            args.putInt("extra_channel_selected_position", channelPosition);
            toggleTvGuide.setChecked(true);
        }
        if (iOnTvGuideViewTypeChangeListener != null) {
            iOnTvGuideViewTypeChangeListener.onTvGuideViewTypeChanged(true);
        }
    }

    @Override
    public void onChannelFilterChanged(String channelFilterTitle) {
        channelFilterChanged(channelFilterTitle);
    }


    @Override
    public <T> T findFirstResponderFor(Class<T> responderClass) {
        return ResponderUtils.findFirstResponderFor(this, responderClass);
    }

    @Override
    public void onUpdateDate(final Long newDate) {
        if (filterClickListener == null) {
            filterClickListener = findFirstResponderFor(TvGuideFilterFragment.ITvGuideFilterClickListener.class);
        }
        // A null date skips the picker relabel but is still passed to requestShortListing.
        if (filterClickListener != null && newDate != null) {
            filterClickListener.onUpdateDate(newDate);
        }
        requestShortListing(newDate);
    }
}
