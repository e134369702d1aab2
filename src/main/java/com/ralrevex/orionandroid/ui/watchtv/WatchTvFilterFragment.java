package com.ralrevex.orionandroid.ui.watchtv;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;

import com.ralrevex.horizon.ui.epg.OnChannelsPersonaliseClickListener;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.legacy.IForceRefreshable;
import com.ralrevex.orionandroid.ui.base.popup.HznPopupOnStreamItemsClickListener;
import com.ralrevex.orionandroid.ui.epg.base.BaseEpgFragment;
import com.ralrevex.orionandroid.utils.ProfileSubscriptionUtils;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;
import com.ralrevex.ui.base.popup.HznPopupMenu;

import org.koin.java.KoinJavaComponent;

/**
 * The filter bar above a channel list: the sorting it shows and the more-options popup's choices
 * (streamable channels, my subscription, personalise). The TV guide's bar extends it with its own
 * controls.
 */
public class WatchTvFilterFragment extends AbstractFragment {

    /** Popups of the bar; they close when the side drawer opens. */
    protected HznPopupMenu mHznPopupMenu;
    protected HznPopupMenu mPopupMenu;

    /**
     * The content under the bar takes the popup's streamable and subscription choices through these
     * (the TV guide hands its content's editors in); without them the choice is stored and the list
     * loads again.
     */
    private BaseEpgFragment.IStreamableEditor streamableEditor;
    private BaseEpgFragment.ISubscriptionEditor subscriptionEditor;
    /** The choices the bar shows, flipped when the content has taken a change. */
    protected boolean streamableApplied = PreferenceUtils.isStreamableApplied();
    protected boolean subscriptionApplied;

    public void setStreamableEditor(BaseEpgFragment.IStreamableEditor streamableEditor) {
        this.streamableEditor = streamableEditor;
    }

    public void setSubscriptionEditor(BaseEpgFragment.ISubscriptionEditor subscriptionEditor) {
        this.subscriptionEditor = subscriptionEditor;
    }

    public void swapStreamableState() {
        streamableApplied = !streamableApplied;
    }

    public void swapSubscriptionState() {
        subscriptionApplied = !subscriptionApplied;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_watch_tv_filter;
    }

    /** Shows the channel list's sorting on the bar; before the view exists nothing is shown. */
    public void updateSorting(String sortingValue) {
        View view = getView();
        TextView sorting = view == null ? null : view.findViewById(R.id.tvSorting);
        if (sorting != null) {
            sorting.setText(sortingValue);
        }
    }

    public void onDrawerOpened() {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
    }

    public boolean isRalriTecAvailable() {
        return false;
    }

    public boolean hasFavoriteChannels() {
        return false;
    }

    public boolean isSharedProfileSelected() {
        IRalriTecModel activeProfile = KoinJavaComponent.get(IActiveTeltaRelHolder.class).getActiveProfileModel();
        return activeProfile != null && activeProfile.isSharedProfile();
    }

    public View getMoreOptionsButton() {
        return getView() == null ? null : getView().findViewById(R.id.more_options_button);
    }

    /**
     * The more-options popup's choices: each is stored, then the list under the bar loads again;
     * personalise closes the popup and goes to the host's personalise screen.
     */
    public class HznPopupStreamFilterClickListener implements HznPopupOnStreamItemsClickListener {

        @Override
        public void onStreamableCheckedChange(CompoundButton button, boolean isChecked) {
            if (streamableEditor != null) {
                streamableEditor.setStreamableApplied(isChecked);
                return;
            }
            PreferenceUtils.setIsStreamableApplied(isChecked);
            refreshList();
        }

        @Override
        public void onMySubscriptionCheckedChange(boolean isChecked) {
            if (subscriptionEditor != null) {
                subscriptionEditor.setSubscriptionApplied(isChecked);
                return;
            }
            ProfileSubscriptionUtils.setSubscriptionApplied(KoinJavaComponent.get(IActiveTeltaRelHolder.class), isChecked);
            refreshList();
        }

        @Override
        public void onPersonaliseClick(View view) {
            if (mPopupMenu != null) {
                mPopupMenu.dismiss();
            }
            OnChannelsPersonaliseClickListener listener = findFirstResponderFor(OnChannelsPersonaliseClickListener.class);
            if (listener != null) {
                listener.onPersonaliseClick();
            }
        }

        private void refreshList() {
            IForceRefreshable list = findFirstResponderFor(IForceRefreshable.class);
            if (list != null) {
                list.forceRefresh();
            }
        }
    }
}
