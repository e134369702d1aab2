/*
 * Drives the "push to TV" and "pick up from TV" buttons on the player and detail screens.
 * addPushButton decides whether each button shows: the boxes stored by setBoxes are filtered by a
 * flag column, and their current IPs are refreshed from the activity's discovered devices. A
 * single online box then gets a direct click listener, while several boxes get a pop-up list built
 * by PushToTvListFilterControl and wired to the nested callbacks. Each button that is shown is
 * recorded in buttonViews under its view id, so setButtonVisibility and reset can hide it later.
 * As an enum singleton, this state is shared by every caller of INSTANSE, and nothing here
 * synchronizes it.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.fragment.SafeManagerFragment;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.FlowRunnable;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.boxes.BoxDevice;
import com.ralrevex.orionandroid.boxes.IDiscoveredDevicesListener;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.base.PushToTvListFilterControl;
import com.ralrevex.horizon.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.ui.interfaces.IPlayerHide;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$OnHideShowListener;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.remotecontrol.help.ConnectivityHelpFragment;
import com.ralrevex.orionandroid.ui.titlecard.PushToTvControlFragment;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.DismissClickListener;

public enum PushToTVHelper {
    INSTANSE;

    /**
     * These view ids are also the keys that setButtonVisibility and reset use in buttonViews.
     */
    public static final int DETAIL_PICKUP_FROM_TV_BUTTON = R.id.detailsPickupFromTV;
    public static final int DETAIL_PUSH_TO_TV_BUTTON = R.id.detailsPushToTV;
    public static final int PLAYER_PUSH_TO_TV_BUTTON = R.id.playerControlsPushToTVButton;

    /**
     * Shown buttons keyed by view id. It is null until addPushButton first runs with a listener,
     * and null again after reset.
     */
    private SparseArray<View> buttonViews;
    /**
     * The caller's list itself, not a copy. updateBoxes writes current_box_ip into these same
     * ContentValues, because getMatchedBoxes returns the same objects.
     */
    private List<ContentValues> boxes;

    public enum BoxAction {
        PUSH_TO_TV,
        PICKUP_FROM_TV
    }

    public interface OnSendToTVListener {
        boolean isLocked();
        void onShowTooltip(Tooltip tooltip);
        void onHideTooltip();
        void onPickupFromTvClick(ContentValues box);
        void onSendToTVClick(ContentValues box);
    }

    public static void showConnectivityHelper(FragmentActivity activityId, boolean isMain) {
        // The call does nothing for a null or finishing activity, and also for a BaseMenuActivity
        // that is not active.
        if (activityId != null && !activityId.isFinishing() && (!(activityId instanceof BaseMenuActivity) ||
                ((BaseMenuActivity) activityId).isActivityActive())) {
            FragmentManager fragmentManager = activityId.getSupportFragmentManager();
            Fragment contentFragment = fragmentManager.findFragmentById(R.id.contentFragment);
            // The player in the content fragment is told to hide before the help fragment covers
            // it.
            if (contentFragment instanceof IPlayerHide) {
                ((IPlayerHide) contentFragment).onHide();
                ((IPlayerHide) contentFragment).hidePlayer();
            }
            FragmentTransaction fragmentTransaction = SlidingAnimationSupport.beginTransaction(activityId, fragmentManager, true);
            // On the main path the help replaces the content with no back-stack entry. Otherwise
            // it is added on top and put on the back stack, so Back returns to the screen below.
            if (isMain) {
                fragmentTransaction.replace(R.id.contentFragment, new ConnectivityHelpFragment());
            } else {
                fragmentTransaction.add(R.id.contentFragment, new ConnectivityHelpFragment());
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
        }
    }

    public static void showSuccess(Activity activity, FlowRunnable flowRunnable, boolean isClickable) {
        if (activity != null) {
            // Puts the popup into the contentFragment container of the window; that container must
            // exist in the activity's layout.
            ViewGroup container = (ViewGroup) activity.getWindow().getDecorView().findViewById(R.id.contentFragment);
            View rootView = View.inflate(activity, R.layout.view_success_small_popup, null);
            container.addView(rootView);
            if (isClickable) {
                rootView.setOnClickListener(new DismissClickListener());
            }
            // After two seconds SuccessHideRunnable removes the popup and continues the flow. A
            // click listener installed just above can act earlier.
            rootView.postDelayed(new SuccessHideRunnable(container, rootView, flowRunnable), 2000);
        }
    }

    public final void reset() {
        // The buttons are hidden before the map is dropped, because setButtonVisibility finds
        // views through buttonViews; clearing it first would skip the hiding.
        setButtonVisibility(PLAYER_PUSH_TO_TV_BUTTON, View.GONE);
        setButtonVisibility(DETAIL_PUSH_TO_TV_BUTTON, View.GONE);
        setButtonVisibility(DETAIL_PICKUP_FROM_TV_BUTTON, View.GONE);
        boxes = null;
        buttonViews = null;
    }

    public final void setBoxes(@Nullable List<ContentValues> boxes) {
        this.boxes = boxes;
    }

    public final void setButtonVisibility(int id, int visibility) {
        if (buttonViews != null) {
            View view = buttonViews.get(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public final int getButtonsSize() {
        return buttonViews == null ? 0 : buttonViews.size();
    }

    /**
     * Forgets the view without changing its visibility, so reset will no longer hide it.
     */
    public final void removeButton(int id) {
        if (buttonViews != null) {
            buttonViews.remove(id);
        }
    }

    /**
     * Returns whether the button is now shown. Returning false leaves the button's visibility
     * untouched. Once the map has been created, a shown button is registered for later hiding.
     */
    public final boolean addPushButton(OnSendToTVListener sendToTvListener,
                                       SafeManagerFragment fragment,
                                       View pushButton,
                                       ViewGroup fragmentContainer,
                                       String columnName,
                                       BoxAction action) {
        boolean isPushButtonVisible;
        if (sendToTvListener == null) {
            isPushButtonVisible = false;
        } else {
            // The map is created as soon as a listener is given, even if a later check rejects the
            // button.
            if (buttonViews == null) {
                buttonViews = new SparseArray<>();
            }
            if (fragment == null || fragmentContainer == null || pushButton == null) {
                isPushButtonVisible = false;
            } else {
                List<ContentValues> matchedBoxes = MediaBoxesHelper.getMatchedBoxes(boxes, columnName);
                // If no box has the column set to "1", no button is shown.
                if (matchedBoxes == null || matchedBoxes.isEmpty()) {
                    isPushButtonVisible = false;
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    // IPs are refreshed only when the activity implements
                    // IDiscoveredDevicesListener; otherwise each box keeps whatever current_box_ip
                    // it already has.
                    if (activity instanceof IDiscoveredDevicesListener) {
                        updateBoxes(matchedBoxes, (IDiscoveredDevicesListener) activity);
                    }
                    // Worked case for one box: an HZN box with no current IP is offline and the
                    // button stays as it was; with an IP, the button gets the box as its tag and
                    // is shown.
                    if (matchedBoxes.size() == 1) {
                        ContentValues box = matchedBoxes.get(0);
                        if (isHznBoxOffline(box)) {
                            isPushButtonVisible = false;
                        } else {
                            isPushButtonVisible = true;

                            pushButton.setTag(box);
                            pushButton.setOnClickListener(new PushButtonClickListener(this, sendToTvListener, action));
                            pushButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isPushButtonVisible = true;

                        // The list height is the item height times the box count; for example,
                        // three boxes give three item heights.
                        int listViewHeight = UiUtil.dimenToPx(ContextHolder.get(), R.dimen.list_view_item_height)
                                * matchedBoxes.size();

                        Bundle args = new Bundle();
                        // The cast holds because getMatchedBoxes always builds an ArrayList.
                        args.putParcelableArrayList("extra_mediaboxes", (ArrayList<ContentValues>) matchedBoxes);
                        PushToTvControlFragment fragmentToTvControl = PushToTvControlFragment.newInstance(args);
                        PushToTvControlCallback controlCallback = new PushToTvControlCallback(this, matchedBoxes, activity, sendToTvListener, action);
                        PushToTvTooltipCallback tooltipCallback = new PushToTvTooltipCallback(this, activity, columnName, fragmentToTvControl);
                        // The link is set after construction, so a tap can hand the refreshed list
                        // to the same control callback that turns list positions into boxes.
                        tooltipCallback.controlCallback = controlCallback;
                        PushToTvListFilterControl.createTopOfView(pushButton,
                                fragmentToTvControl,
                                fragment.getChildFragmentManagerSafe(),
                                fragmentContainer,
                                null,
                                controlCallback,
                                listViewHeight,
                                new PushToTvCancelCallback(this, sendToTvListener),
                                new PushToTvPickupCallback(this, sendToTvListener),
                                tooltipCallback);
                        pushButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A view is registered once per id; a later button with the same id does not replace
            // the view already stored.
            if (isPushButtonVisible && buttonViews.indexOfKey(pushButton.getId()) < 0) {
                buttonViews.put(pushButton.getId(), pushButton);
            }
        }
        return isPushButtonVisible;
    }

    //region Boxes

    public final void updateBoxes(@NonNull Iterable<ContentValues> boxes, IDiscoveredDevicesListener listener) {
        // With a null listener, the boxes are left as they are. Otherwise every box first loses
        // its IP, so a box that is no longer discovered ends up offline. Then a device whose
        // smart-card id equals the box's smartCardIdAsString supplies the IP. If several devices
        // match, the last one wins.
        if (listener != null) {
            Set<BoxDevice> devices = listener.getDiscoveredDevices();
            for (ContentValues box : boxes) {
                box.putNull("current_box_ip");
                if (devices != null && !devices.isEmpty()) {
                    for (BoxDevice item : devices) {
                        String smartCard = box.getAsString("smartCardIdAsString");
                        if (!StringUtil.isEmpty(smartCard) && smartCard.equals(item.getSmartCardId())) {
                            box.put("current_box_ip", item.getIp());
                        }
                    }
                }
            }
        }
    }

    /**
     * Only HZN and DAWN boxes can count as offline, and only when their current IP is empty. A box
     * of any other type with no IP still counts as online.
     */
    public final boolean isHznBoxOffline(@NonNull ContentValues box) {
        String boxIp = box.getAsString("current_box_ip");
        String boxType = box.getAsString("boxType");

        return (BoxType.HZN.value().equals(boxType) || BoxType.DAWN.value().equals(boxType)) && StringUtil.isEmpty(boxIp);
    }

    //endregion

    /** The success popup, time up: it leaves the container and the flow goes on. */
    static final class SuccessHideRunnable implements Runnable {
        private final ViewGroup container;
        private final View popup;
        private final FlowRunnable flowRunnable;

        SuccessHideRunnable(ViewGroup container, View popup, FlowRunnable flowRunnable) {
            this.container = container;
            this.popup = popup;
            this.flowRunnable = flowRunnable;
        }

        @Override
        public void run() {
            // The popup is removed first, and the optional flow runs after it.
            container.removeView(popup);
            if (flowRunnable != null) {
                flowRunnable.run();
            }
        }
    }

    /** Sends the box to the screen's listener for the button's action, unless the screen is locked. */
    static void onBoxChosen(OnSendToTVListener listener, ContentValues box, BoxAction action) {
        // While the screen is locked, the click is dropped and neither action runs.
        if (listener.isLocked()) {
            return;
        }
        // Any action other than PICKUP_FROM_TV, in this enum only PUSH_TO_TV, goes to
        // onSendToTVClick.
        if (action == BoxAction.PICKUP_FROM_TV) {
            listener.onPickupFromTvClick(box);
        } else {
            listener.onSendToTVClick(box);
        }
    }

    /** The button of a single box: acts on the box the button carries as its tag. */
    static final class PushButtonClickListener implements View.OnClickListener {
        private final OnSendToTVListener listener;
        private final BoxAction action;

        PushButtonClickListener(PushToTVHelper helper, OnSendToTVListener listener, BoxAction action) {
            this.listener = listener;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // The tag is the single box that addPushButton stored on the button.
            onBoxChosen(listener, (ContentValues) v.getTag(), action);
        }
    }

    /** A box picked in the button's box list: an offline box opens the connectivity help, any other is acted on. */
    static final class PushToTvControlCallback implements OnFilterItemSelected {
        private final PushToTVHelper helper;
        /**
         * Not final, because PushToTvTooltipCallback swaps in the refreshed list on each tap.
         */
        private List<ContentValues> boxes;
        private final FragmentActivity activity;
        private final OnSendToTVListener listener;
        private final BoxAction action;

        PushToTvControlCallback(PushToTVHelper helper, List<ContentValues> boxes, FragmentActivity activity,
                                OnSendToTVListener listener, BoxAction action) {
            this.helper = helper;
            this.boxes = boxes;
            this.activity = activity;
            this.listener = listener;
            this.action = action;
        }

        @Override
        public void onFilterItemSelected(Cursor cursor, View view, int position) {
            // The position indexes this list, so it relies on the list shown having the same order
            // as boxes.
            ContentValues box = boxes.get(position);
            if (helper.isHznBoxOffline(box)) {
                // An offline box opens the help on top of the current screen, with a back-stack
                // entry.
                showConnectivityHelper(activity, false);
            } else {
                onBoxChosen(listener, box, action);
            }
        }
    }

    /** Whether the box list may open: not while the screen is locked. */
    static final class PushToTvCancelCallback implements PushToTvListFilterControl.ITooltip {
        private final OnSendToTVListener listener;

        PushToTvCancelCallback(PushToTVHelper helper, OnSendToTVListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean canShow() {
            return !listener.isLocked();
        }
    }

    /** Tells the screen when the box list shows and hides. */
    static final class PushToTvPickupCallback implements Tooltip$OnHideShowListener {
        private final OnSendToTVListener listener;

        PushToTvPickupCallback(PushToTVHelper helper, OnSendToTVListener listener) {
            this.listener = listener;
        }

        @Override
        public void onShow(Tooltip tooltip) {
            listener.onShowTooltip(tooltip);
        }

        @Override
        public void onHide() {
            listener.onHideTooltip();
        }
    }

    /** A tap on the button refreshes the boxes' addresses and the list before it opens. */
    static final class PushToTvTooltipCallback implements PushToTvListFilterControl.IOnClickListener {
        private final PushToTVHelper helper;
        private final FragmentActivity activity;
        private final String columnName;
        private final PushToTvControlFragment controlFragment;
        /**
         * Set by addPushButton after construction; while it is null, a tap refreshes only the
         * control fragment.
         */
        private PushToTvControlCallback controlCallback;

        PushToTvTooltipCallback(PushToTVHelper helper, FragmentActivity activity, String columnName,
                                PushToTvControlFragment controlFragment) {
            this.helper = helper;
            this.activity = activity;
            this.columnName = columnName;
            this.controlFragment = controlFragment;
        }

        @Override
        public void onPushToTvClicked() {
            // Reads helper.boxes at tap time, so a setBoxes call made after the button was added
            // is used here.
            List<ContentValues> matchedBoxes = MediaBoxesHelper.getMatchedBoxes(helper.boxes, columnName);
            if (activity instanceof IDiscoveredDevicesListener) {
                helper.updateBoxes(matchedBoxes, (IDiscoveredDevicesListener) activity);
            }
            // The fragment's list and the callback's list get the same refreshed list, which keeps
            // positions and boxes in step.
            controlFragment.updateBoxes(matchedBoxes);
            if (controlCallback != null) {
                controlCallback.boxes = matchedBoxes;
            }
        }
    }
}
