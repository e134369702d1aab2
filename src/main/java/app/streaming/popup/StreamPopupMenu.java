/*
 * Builds the streaming popup menu: a streaming-channels switch, a personalise entry, and an "all
 * channels" versus "my channels" choice. streamingState is read from settings when the view is
 * created. subscriptionApplied is re-read from profile settings each time the view is attached.
 * Controls are wired only when handleMenuState is called. A profile listener is registered on
 * attach and removed on detach, and it redraws the subscription choice on any profile change. User
 * actions go to the ToggleListener set by setOnStreamItemsClickListener.
 */
package app.streaming.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.accessibility3.ButtonRoleDelegate;
import app.fragment.AppUtilsKt;
import app.playback.ProfileSettingsHelper;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.session5.SessionState;
import app.settings.SettingsStore;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import di.inject.DependencyResolver;

import functional.Lazy;

import ui.popup.ToggleListener;

public class StreamPopupMenu extends InflateFrameLayout {

    public final Lazy<ProfileManager> subscriptionStore = DependencyResolver.inject(ProfileManager.class, null, null, 6);
    public final Lazy<SettingsStore> channelStore = DependencyResolver.inject(SettingsStore.class, null, null, 6);

    /**
     * This listener is added in onAttachedToWindow and removed in onDetachedFromWindow, so it only
     * fires while the view is attached.
     */
    public final ProfileManager.ProfileListener subscriptionListener = new SubscriptionListener();

    /**
     * True means "my channels" is selected, and false means "all channels" is selected.
     */
    public boolean subscriptionApplied;
    public boolean streamingState;

    public String selectedLabel;

    public StreamPopupMenu(Context context) {
        super(context);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // The store is resolved directly here rather than through channelStore. When the key is
        // unset, the default is the session's pending OBO provisioning state.
        streamingState = DependencyResolver.get(SettingsStore.class, null, null, 6).getValue("channel_streamable_state", SessionState.getInstance().isPendingOboProvisioning()).booleanValue();
        selectedLabel = context.getString(R.string.SR_LIST_SELECTED);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_stream_popup_menu;
    }

    private void setNonSelectedContentDescription(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setContentDescription(textView.getText());
    }

    private void setSelectedContentDescription(TextView textView) {
        if (textView == null) {
            return;
        }
        // With selectedLabel L and text "My channels", the description becomes "L My channels", so
        // screen readers announce the selected row.
        textView.setContentDescription(selectedLabel + " " + textView.getText());
    }

    /**
     * Shows the subscription container only for an eligible session and profile, then sets icons
     * and descriptions from subscriptionApplied. Each call installs fresh click handlers that
     * replace the previous ones.
     */
    public final void updateSubscriptionViews() {
        final View containerView = findViewById(R.id.view_popup_stream_my_subscription_container);

        final SessionState session = SessionState.getInstance();
        // The container is visible only when the session is active and unrestricted and there is
        // an active profile that is not shared. Otherwise it is GONE.
        if (session.isRalriTecActive() && !session.isAccountRestricted()) {
            final TeltaRel2 activeProfile = subscriptionStore.getValue().getActiveProfile();
            if (activeProfile != null && !activeProfile.isSharedProfile) {
                containerView.setVisibility(View.VISIBLE);
            } else {
                containerView.setVisibility(View.GONE);
            }
        } else {
            containerView.setVisibility(View.GONE);
        }

        final View allChannelsContainer = findViewById(R.id.view_popup_stream_my_subscription_all_channel_container);
        final View myChannelsContainer = findViewById(R.id.view_popup_stream_my_subscription_my_channel_container);
        final View allChannelIcon = findViewById(R.id.view_popup_stream_my_subscription_all_channel_icon);
        final View myChannelIcon = findViewById(R.id.view_popup_stream_my_subscription_my_channel_icon);
        final TextView allChannelsText = findViewById(R.id.allChannelsTextView);
        final TextView myChannelsText = findViewById(R.id.myChannelsTextView);
        // INVISIBLE, rather than GONE, keeps each icon's space, so the rows do not shift when the
        // selection moves.
        if (subscriptionApplied) {
            myChannelIcon.setVisibility(View.VISIBLE);
            allChannelIcon.setVisibility(View.INVISIBLE);
            setSelectedContentDescription(myChannelsText);
            setNonSelectedContentDescription(allChannelsText);
        } else {
            myChannelIcon.setVisibility(View.INVISIBLE);
            allChannelIcon.setVisibility(View.VISIBLE);
            setSelectedContentDescription(allChannelsText);
            setNonSelectedContentDescription(myChannelsText);
        }
        allChannelsContainer.setOnClickListener(v -> {
            // Tapping the row that is already selected does nothing. Without a listener the state
            // never changes, so the view cannot drift from what the listener knows.
            if (subscriptionApplied && listener != null) {
                subscriptionApplied = false;
                // The listener hears the new value before the icons and descriptions are switched.
                listener.onStateChanged(subscriptionApplied);
                allChannelIcon.setVisibility(View.VISIBLE);
                myChannelIcon.setVisibility(View.INVISIBLE);
                setSelectedContentDescription(allChannelsText);
                setNonSelectedContentDescription(myChannelsText);
            }
        });

        myChannelsContainer.setOnClickListener(v -> {
            if (!subscriptionApplied && listener != null) {
                subscriptionApplied = true;
                listener.onStateChanged(subscriptionApplied);
                allChannelIcon.setVisibility(View.INVISIBLE);
                myChannelIcon.setVisibility(View.VISIBLE);
                setSelectedContentDescription(myChannelsText);
                setNonSelectedContentDescription(allChannelsText);
            }
        });
    }

    public ToggleListener listener;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any value passed earlier to setSubscriptionApplied is overwritten here on every attach.
        subscriptionApplied = ProfileSettingsHelper.isProfileSettingEnabled(subscriptionStore.getValue(), channelStore.getValue());
        subscriptionStore.getValue().addListener(subscriptionListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptionStore.getValue().removeListener(subscriptionListener);
    }

    public void setOnStreamItemsClickListener(ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Case 1 wires the switch and the personalise entry and may refresh the subscription views.
     * Case 2 only refreshes the subscription views. Any other value does nothing.
     */
    public void handleMenuState(int menuState, boolean isSubscribed, boolean isUserLoggedIn, boolean isUserInitialized, boolean isStreamViewNameSet) {
        switch (menuState) {
            case 1: {
                SwitchCompat switchCompat = findViewById(R.id.view_popup_stream_streaming_channels_switch_view);
                switchCompat.setVisibility(View.VISIBLE);
                // The checked state is set before the change listener is attached, so this initial
                // value is not forwarded to the ToggleListener.
                switchCompat.setChecked(streamingState);
                switchCompat.setEnabled(true);
                switchCompat.setOnCheckedChangeListener(new SwitchCheckedListener(this));
                final TextView personaliseText = findViewById(R.id.view_popup_stream_personalise_line_up_text_view);
                personaliseText.setVisibility(View.VISIBLE);
                AppUtilsKt.applyAccessibilityDelegate(personaliseText, new ButtonRoleDelegate());
                personaliseText.setOnClickListener(new PersonaliseClickListener(this));
                // The subscription views are refreshed only when the user is logged in,
                // subscribed, and the stream view name is set.
                if (isUserLoggedIn && isSubscribed && isStreamViewNameSet) {
                    updateSubscriptionViews();
                }
                break;
            }
            case 2:
                if (isUserLoggedIn && isUserInitialized && isStreamViewNameSet) {
                    updateSubscriptionViews();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the subscription views on every profile addition, removal or change, so visibility
     * follows the active profile.
     */
    public class SubscriptionListener implements ProfileManager.ProfileListener {

        @Override
        public void onProfileAdded(TeltaRel2 profile) {
            updateSubscriptionViews();
        }

        @Override
        public void onProfileRemoved(TeltaRel2 profile) {
            updateSubscriptionViews();
        }

        @Override
        public void onProfileChanged(TeltaRel2 profile) {
            updateSubscriptionViews();
        }

    }

    public void setSubscriptionApplied(boolean subscriptionApplied) {
        this.subscriptionApplied = subscriptionApplied;
    }

    /**
     * This only affects the switch on a later handleMenuState(1), because the switch is checked
     * there alone.
     */
    public void setStreamingState(boolean streamingState) {
        this.streamingState = streamingState;
    }

}
