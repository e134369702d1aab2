/*
 * Hosts the remote screen for a chosen set-top box: it picks the box and swaps in a remote-control
 * or zapper child fragment. onActivityCreated requests the media boxes through a listener.
 * onMediaBoxesLoaded then stores them, selects a current box, shows either a single name or a
 * multi-box selector, and calls updateRemoteControlView. That method chooses the child fragment in
 * R.id.fragment_content and the visible buttons from the box type and the zapper preference. The
 * fragment also registers with IRemoteHelper for device changes. updateBoxStatusUi locks the child
 * and shows the offline layout when the current HZN box is offline, and schedules
 * showErrorRunnable on the main-thread handler.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.boxes.BoxDevice;
import com.ralrevex.orionandroid.boxes.IDiscoveredDevicesListener;
import com.ralrevex.orionandroid.boxes.IRemoteHelper;
import com.ralrevex.orionandroid.ui.base.PushToTvListFilterControl;
import com.ralrevex.orionandroid.ui.base.helper.MediaBoxesHelper;
import com.ralrevex.orionandroid.ui.base.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.remotecontrol.help.BoxConnectivityHelper;
import com.ralrevex.orionandroid.ui.titlecard.MediaBoxControlFragment;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RemoteControlWrapperFragment extends AbstractFragment implements IRemoteHelper.IDeviceChangedListener {
    /**
     * Delay before showErrorRunnable runs once the current box is found offline.
     */
    public static final long SHOW_ERROR_DELAY_MILLIS = 5000L;
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread; updateBoxStatusUi
     * and onPause cancel it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These three are filled by onMediaBoxesLoaded. Until then boxes is null, and the status and
     * device-change handlers do nothing.
     */
    ContentValues currentBox;
    List<ContentValues> boxes;
    MediaBoxControlFragment mediaBoxControlFragment;

    private Runnable showErrorRunnable = new DeviceNameWatcher(this);

    /**
     * Receives the loaded box list for the given fragment. It returns at once if the fragment has
     * lost its view or activity in the meantime, since every step below needs both.
     */
    static void onMediaBoxesLoaded(RemoteControlWrapperFragment fragment, List<ContentValues> boxes) {
        View view = fragment.getView();
        FragmentActivity activity = fragment.getActivity();
        if (view == null || activity == null) {
            return;
        }
        // Back-stack depth picks the navigation icon drawable (one for an empty stack, another
        // otherwise), and the click listener is given the same count.
        int backStackEntryCount = activity.getSupportFragmentManager().getBackStackEntryCount();
        ImageView navigationIcon = (ImageView) view.findViewById(2131821505);
        if (navigationIcon != null) {
            navigationIcon.setImageDrawable(AppCompatDrawableManager.get()
                    .getDrawable(activity, backStackEntryCount == 0 ? 2130838056 : 2130838091));
            navigationIcon.setOnClickListener(new NavigationIconClickListener(fragment, backStackEntryCount));
        }
        fragment.boxes = boxes;
        if (activity instanceof IDiscoveredDevicesListener) {
            PushToTVHelper.INSTANSE.updateBoxes(boxes, (IDiscoveredDevicesListener) activity);
        }
        // Any count other than one takes this branch, zero included. With an empty list no box is
        // found, currentBox keeps its previous value, and updateRemoteControlView shows the
        // connectivity helper if it is still null.
        if (boxes.size() != 1) {
            // Holds the smart card id of the last box picked; a box matches only if its own id is
            // non-empty.
            String lastSelectedBoxId = PreferenceHelper.getString("last_selected_box_id", null);
            ContentValues selectedBox = null;
            for (ContentValues box : boxes) {
                String smartCardId = box.getAsString("smartCardIdAsString");
                if (!StringUtil.isEmpty(smartCardId) && smartCardId.equals(lastSelectedBoxId)) {
                    selectedBox = box;
                    break;
                }
            }
            // fall back to an HZN box with a known IP, then to the first non-HZN box
            if (selectedBox == null || PushToTVHelper.INSTANSE.isHznBoxOffline(selectedBox)) {
                // Example: A is HZN with an IP, B is HZN with the saved id but offline, C is
                // another type. B is matched, found offline and dropped here, and A is chosen.
                selectedBox = null;
                for (ContentValues box : boxes) {
                    String boxIp = box.getAsString("current_box_ip");
                    String boxType = box.getAsString("boxType");
                    if (BoxType.HZN.value().equals(boxType) && !StringUtil.isEmpty(boxIp)) {
                        selectedBox = box;
                        break;
                    }
                }
                // Reached only when no HZN box has an IP; a list of only HZN boxes without IPs
                // leaves selectedBox null.
                if (selectedBox == null) {
                    for (ContentValues box : boxes) {
                        String boxType = box.getAsString("boxType");
                        if (!BoxType.HZN.value().equals(boxType)) {
                            selectedBox = box;
                            break;
                        }
                    }
                }
            }
            if (selectedBox != null) {
                fragment.currentBox = selectedBox;
                // Saving the id makes the next load restore this same box first.
                PreferenceHelper.set("last_selected_box_id", fragment.currentBox.getAsString("smartCardIdAsString"));
            }
            TextView boxSelectorView = (TextView) view.findViewById(fragment.getMultiBoxSelectorView());
            // The selector is built only when a current box exists; its text is the box's
            // customer-defined name.
            if (boxSelectorView != null && fragment.currentBox != null) {
                boxSelectorView.setVisibility(View.VISIBLE);
                TextView singleBoxName = (TextView) view.findViewById(fragment.getSingleBoxNameView());
                if (singleBoxName != null) {
                    singleBoxName.setVisibility(View.GONE);
                }
                boxSelectorView.setText(fragment.currentBox.getAsString("customerDefinedName"));
                Bundle arguments = fragment.getArguments();
                // The cast needs boxes to be an ArrayList. The list is written into this
                // fragment's own arguments, and that same Bundle is then passed to
                // MediaBoxControlFragment.newInstance.
                arguments.putParcelableArrayList("extra_mediaboxes", (ArrayList<ContentValues>) boxes);
                fragment.mediaBoxControlFragment = MediaBoxControlFragment.newInstance(arguments);
                fragment.mediaBoxControlFragment.setCurrentBox(fragment.currentBox.getAsString("smartCardIdAsString"));
                // Anchors the box list below the selector, with separate listeners for filtering
                // and for choosing a box.
                PushToTvListFilterControl.createBottomOfViewCenter(boxSelectorView, fragment.mediaBoxControlFragment,
                        fragment.getChildFragmentManager(), (ViewGroup) view.findViewById(2131821506),
                        new BoxFilterListener(fragment), new BoxSelectionListener(fragment, boxSelectorView), 2131361844);
            }
        } else {
            // Exactly one box: the name view replaces the selector only if the name is non-empty,
            // but the box becomes current either way.
            ContentValues box = boxes.get(0);
            String boxName = box.getAsString("customerDefinedName");
            if (view != null && !StringUtil.isEmpty(boxName)) {
                View boxSelectorView = view.findViewById(fragment.getMultiBoxSelectorView());
                if (boxSelectorView != null) {
                    boxSelectorView.setVisibility(View.GONE);
                }
                TextView singleBoxName = (TextView) view.findViewById(fragment.getSingleBoxNameView());
                if (singleBoxName != null) {
                    singleBoxName.setVisibility(View.VISIBLE);
                    singleBoxName.setText(boxName);
                }
            }
            fragment.currentBox = box;
        }
        // Runs for every outcome, including when no box was selected.
        fragment.updateRemoteControlView();
    }

    public static RemoteControlWrapperFragment newInstance() {
        RemoteControlWrapperFragment fragment = new RemoteControlWrapperFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Re-evaluates the offline state; currentBox itself is not changed here.
     */
    public void onCurrentDeviceRemoved() {
        updateBoxStatusUi();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    public void initUI() {
        MediaBoxesHelper.loadMediaBoxesInfo(new MediaBoxesLoadListener(this));
    }

    /*default*/ final void updateRemoteControlView() {

        View view = RemoteControlWrapperFragment.this.getView();

        if (view == null) {
            return;
        }

        // With no box to control, shows the connectivity helper and leaves the child fragment as
        // it is.
        if (currentBox == null) {
            PushToTVHelper.showConnectivityHelper(getActivity(), false);
            return;
        }

        String boxType = currentBox.getAsString("boxType");

        // Capability is stored as a string, and only the exact value "1" counts.
        boolean isRemoteTuneCapable = "1".equals(currentBox.getAsString("isRemoteTuneCapable"));
        // D_4_A boxes always get the zapper with no power button, switch or secondary view,
        // whatever the preference says.
        if (BoxType.D_4_A.value().equals(boxType)) {
            hidePowerBoxButton();
            hideRcZapperSwitch(view);
            setSecondaryViewVisibility(view, View.GONE);
            startZapper();
        } else {

            if (isRemoteTuneCapable) {
                showRcZapperSwitch(view);
            } else {
                hideRcZapperSwitch(view);
            }

            // With capability "1" and the zapper preference off, the result is remote control plus
            // the power button; with the preference on, it is the zapper plus the secondary view.
            // A box without the capability always gets remote control and no switch.
            if (PreferenceUtils.isZapperDefault() && isRemoteTuneCapable) {
                startZapper();
                hidePowerBoxButton();
                setSecondaryViewVisibility(view, View.VISIBLE);
            } else {
                startRC();
                showPowerBoxButton();
                setSecondaryViewVisibility(view, View.GONE);
            }

        }

    }

    protected void hidePowerBoxButton() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.remote_power).setVisibility(View.GONE);
        }
    }

    protected void showPowerBoxButton() {
        View view = getView();
        if (view != null) {
            View remotePower = view.findViewById(R.id.remote_power);
            remotePower.setVisibility(View.VISIBLE);
            // The listener is set again on every show, replacing the previous one.
            remotePower.setOnClickListener(new PowerButtonClickListener(this));
        }
    }

    protected void startRC() {
        replaceChildFragment(RemoteControlFragment.newInstance());
        // true shows the remote-control button and hides the zapper button; startZapper does the
        // opposite.
        togglePushButton(true);
    }

    protected void startZapper() {
        replaceChildFragment(ZapperFragment.newInstance());
        togglePushButton(false);
    }

    protected void togglePushButton(boolean remote) {

        int remoteControl = remote ? View.VISIBLE : View.GONE;
        int zapper = !remote ? View.VISIBLE : View.GONE;

        View fragView = getView();
        if (fragView != null) {
            View remoteControlButton = fragView.findViewById(R.id.remote_zapper_remoteButton);
            if (remoteControlButton != null) {
                remoteControlButton.setVisibility(remoteControl);
            }
            View zapperButton = fragView.findViewById(R.id.remote_zapper_zapperButton);
            if (zapperButton != null) {
                zapperButton.setVisibility(zapper);
            }
        }
    }

    private static void setSecondaryViewVisibility(final View view, int visibility) {
        View secondaryView = view.findViewById(R.id.remote_secondary_view);
        if (secondaryView != null) {
            secondaryView.setVisibility(visibility);
        }
    }

    public ContentValues getCurrentBox() {
        return currentBox;
    }

    /**
     * Raw view id. Subclasses may override this and getMultiBoxSelectorView to point at their own
     * views.
     */
    protected int getSingleBoxNameView() {
        return 2131821508;
    }

    protected int getMultiBoxSelectorView() {
        return R.id.remote_selectbox;
    }

    protected void hideRcZapperSwitch(View view) {
        rcZapperSwitchVisibility(view, View.GONE);
    }

    /**
     * Shared by the hide and show paths; a null view or a missing switch is ignored.
     */
    protected void rcZapperSwitchVisibility(View view, int visibility) {
        if (view != null) {
            View switchAction = view.findViewById(R.id.rcZapperSwitchAction);
            if (switchAction != null) {
                switchAction.setVisibility(visibility);
            }
        }
    }

    /**
     * Besides showing the switch, binds both mode buttons to their listeners on each call.
     */
    protected void showRcZapperSwitch(View view) {
        if (view != null) {
            View switchAction = view.findViewById(R.id.rcZapperSwitchAction);
            if (switchAction != null) {
                switchAction.setVisibility(View.VISIBLE);
            }
            View remoteControlButton = view.findViewById(R.id.remote_zapper_remoteButton);
            if (remoteControlButton != null) {
                remoteControlButton.setOnClickListener(new RemoteButtonClickListener(this));
            }
            View zapperButton = view.findViewById(R.id.remote_zapper_zapperButton);
            if (zapperButton != null) {
                zapperButton.setOnClickListener(new ZapperButtonClickListener(this));
            }
        }
    }

    private void replaceChildFragment(Fragment fragment) {
        // commit schedules the replacement rather than running it at once, so findFragmentById
        // called straight after can still return the previous child.
        getChildFragmentManagerSafe().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_remote_control_adapted;
    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Registered on every resume and removed only in onDestroy; the status is refreshed
            // right after.
            IRemoteHelper.Impl.get(activity).registerListener(this);
        }
        updateBoxStatusUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            IRemoteHelper.Impl.get(activity).unregisterListener(this);
        }
    }

    @Override
    public void onListDevicesChanged(Set<BoxDevice> devices) {
        // Ignored until the first box load has set boxes. After that it refreshes the helper's
        // boxes, the selector fragment's list and the offline state.
        if (boxes != null) {
            final FragmentActivity activity = getActivity();
            if (activity instanceof IDiscoveredDevicesListener)
                PushToTVHelper.INSTANSE.updateBoxes(boxes,
                        (IDiscoveredDevicesListener) activity);

            if (mediaBoxControlFragment != null) {

                mediaBoxControlFragment.updateBoxes((ArrayList<ContentValues>) boxes);
            }
            updateBoxStatusUi();
        }
    }

    private void updateBoxStatusUi() {
        if (handler != null) {
            // Any pending error is cancelled first, so at most one is scheduled and a box that
            // came back online gets no stale error.
            handler.removeCallbacks(showErrorRunnable);
            if (boxes == null || currentBox == null) {
                return;
            }
            // Offline: the child is locked if it implements ILocker, the box name views are
            // hidden, the offline layout is shown, and the error runnable fires after
            // SHOW_ERROR_DELAY_MILLIS unless cancelled.
            if (PushToTVHelper.INSTANSE.isHznBoxOffline(currentBox)) {

                View fragView = getView();
                if (fragView != null) {
                    hideRcZapperSwitch(fragView);
                    Fragment currentFragment = getChildFragmentManager()
                            .findFragmentById(R.id.fragment_content);
                    if (currentFragment != null
                            && currentFragment instanceof ILocker)
                        ((ILocker) currentFragment).lock();
                }
                handler.postDelayed(showErrorRunnable, SHOW_ERROR_DELAY_MILLIS);
                fragView = getView();
                if (fragView != null) {
                    View boxSelectorView = fragView.findViewById(getMultiBoxSelectorView());
                    if (boxSelectorView != null) {
                        boxSelectorView.setVisibility(View.GONE);
                    }
                    View singleBoxName = fragView.findViewById(getSingleBoxNameView());
                    if (singleBoxName != null) {
                        singleBoxName.setVisibility(View.GONE);
                    }
                    View offlineView = fragView.findViewById(R.id.remote_offline_layout);
                    if (offlineView != null) {
                        offlineView.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                // Labelled block: for a capable Horizon box with no view, break skips unlocking
                // the child; in every other case the child is unlocked.
                unlockChild:
                {
                    if (currentBox != null) {
                        String isRemoteTuneCapable = currentBox.getAsString("isRemoteTuneCapable");
                        boolean isValidBox = "1".equals(isRemoteTuneCapable);
                        if (isValidBox && BoxConnectivityHelper.isHorizonBox(currentBox)) {
                            View fragView = getView();
                            if (fragView != null) {
                                rcZapperSwitchVisibility(fragView, View.VISIBLE);
                            } else {
                                break unlockChild;
                            }
                        }
                    }
                    Fragment currentFragment = getChildFragmentManager()
                            .findFragmentById(R.id.fragment_content);

                    if (currentFragment != null
                            && currentFragment instanceof ILocker) {
                        ((ILocker) currentFragment).unlock();
                    }
                }

                View fragView = getView();
                if (fragView != null) {
                    View offlineView = fragView.findViewById(R.id.remote_offline_layout);
                    if (offlineView != null) {
                        offlineView.setVisibility(View.GONE);
                    }

                    int layout = getSingleBoxNameView();
                    // More than one box shows the selector; otherwise the single name view is
                    // shown.
                    if (boxes != null && boxes.size() > 1) {
                        layout = getMultiBoxSelectorView();
                    }

                    View offline = fragView.findViewById(layout);
                    if (offline != null) {
                        offline.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the delayed error from running while the screen is not in front.
        handler.removeCallbacks(showErrorRunnable);
    }

    public interface EOSBoxSupport {

        boolean hasEOSBoxes();

    }
}
