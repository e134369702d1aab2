/*
 * Acts as the abstract base activity for a sliding-pane menu next to a content frame, and swaps
 * content fragments in response to menu clicks, new intents and key presses. onCreate puts a
 * MenuFragment into the menu frame and sets up the pane. Content switches go through
 * setCurrentFragment, replaceFragment and showContentAfterFragmentCreation. The last one stores
 * the transaction and an animation flag in fields, which the helper runnables and listeners read
 * and reset through the static accessors. onResume registers the remote, cast and broadcast
 * listeners and onPause undoes most of that, while the active flag tracks whether fragment work is
 * still allowed. Title cards are added on top of the current content, with repeated requests
 * throttled, and the back key is routed through several fragment-specific handlers before the
 * default handling.
 */
package com.ralrevex.orionandroid.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.StringUtil;

import com.adobe.mobile.Config;
import com.conviva.LivePass;
import com.irdeto.activecloak.future.FutureIrdetoHelper;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.helper.DeepLinkingManager;
import com.ralrevex.orionandroid.model.omniture.LinearBundle;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.remote.BoxDevice;
import com.ralrevex.orionandroid.remote.IRemoteHelper;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.activity.PinActivity;
import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.ui.anim.SmoothSlidingController;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.dialogs.UpdateDialog;
import com.ralrevex.orionandroid.ui.epg.grid.GridEpgFragment;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment$Type;
import app.tvguide.TvGuideFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMissedContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneMyPrimeContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneOnDemandContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.PhoneReplayContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.PhoneMyVideosFragment;
import com.ralrevex.orionandroid.ui.fragment.search.SearchContainerFragment;
import com.ralrevex.orionandroid.ui.remotecontrol.help.ConnectivityHelpFragment;
import com.ralrevex.orionandroid.ui.helper.AppiraterHelper;
import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;
import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;
import com.ralrevex.orionandroid.ui.interfaces.StartLogin;
import com.ralrevex.orionandroid.ui.player.containers.CCLivePlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.settings.PhoneSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.SettingsFragment;
import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment$GetDiscoveredDevicesListener;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment$OnRemoteControlEventListener;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment$OnRemoteDeviceSelectListener;
import com.ralrevex.orionandroid.ui.tablet.settings.ParentalSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.pin.PinChangeFragment;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.view.CustomSlidingPaneLayout;
import com.ralrevex.orionandroid.ui.watchtv.WatchTvListingsFragment;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.utils.ViewUtils;
import com.ralrevex.orionandroid.xcore.BulkListingManager;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;
import com.ralrevex.orionandroid.xcore.impl.utils.LoginHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AlertDialogDismissListener;
import unnamed.AlertDialogPositiveListener;
import unnamed.BaseBackStackListener;
import unnamed.CastErrorConfirmListener;
import unnamed.CastStateRunnable;
import unnamed.ChromecastReceiver;
import unnamed.CloseSlidingMenuRunnable;
import unnamed.ForcePortraitRunnable;
import unnamed.MenuPanelSlideListener;
import unnamed.PendingContentRunnable;
import unnamed.RateAppClickListener;
import unnamed.SearchClickListener;
import unnamed.ServerTimeRefreshListener;
import unnamed.SessionServerTimeRefreshListener;
import unnamed.ShowContentRunnable;
import unnamed.StartTitleCardRunnable;
import unnamed.UpdateCancelClickListener;
import unnamed.UpdateCheckRunnable;
import unnamed.UpdateNowClickListener;

@SuppressLint("Registered")
public abstract class BaseMenuActivity extends FragmentActivity implements ChromeCastHelper.OnSelectedDeviceListener, IRemoteHelper.IListener, BaseActivity$IAddSearchInterface, MenuFragment$OnItemMenuClickListener, StartLogin, RemoteControlWrapperFragment$GetDiscoveredDevicesListener, RemoteControlWrapperFragment$OnRemoteControlEventListener, RemoteControlWrapperFragment$OnRemoteDeviceSelectListener {

    /**
     * Intent extra key holding a MenuFragment$MenuItem name. onItemMenuClick writes it when
     * forwarding to MainActivity, and onNewIntent reads it back with valueOf, so the stored text
     * must match an enum constant name exactly.
     */
    public static final String INITIAL_MENU_ITEM = "initial_menu_item";

    /**
     * Milliseconds that showContentAfterFragmentCreation waits before posting showContentRunnable,
     * on every call except the first.
     */
    public static final long DELAY_MILLIS_TO_SHOW_CONTENT = 200;

    /**
     * Bound to the main looper, so portraitRunnable runs on the UI thread whichever thread calls
     * forcePortrait. onDestroy removes any pending post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable portraitRunnable = new ForcePortraitRunnable(this);

    /**
     * Posted through runOnUiThread by the three cast callbacks, so it runs on the UI thread even
     * when a callback arrives on another thread.
     */
    private Runnable refreshRunnable = new CastStateRunnable(this);

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, both only
     * when VersionUtils.isChromecastEnabled().
     */
    BroadcastReceiver chromecastReceiver = new ChromecastReceiver(this);

    /**
     * Set from onListDevicesChanged and cleared to null in onPause together with selectedDevice.
     * After a pause, remote key events are dropped until a new list arrives and a device is
     * selected again.
     */
    private Set<BoxDevice> discoveredDevices;
    private BoxDevice selectedDevice;
    /**
     * Only stored and returned through getCurrentTime and setCurrentTime. Nothing else in this
     * class reads it.
     */
    private long currentTime;

    /**
     * True after onCreate and onResume. False after onSaveInstanceState, onPause and onDestroy.
     */
    private boolean active;
    /**
     * Non-null once showUpdateDialog has run. onResume starts the update-check thread only while
     * this is null, so after one dialog this instance checks no more.
     */
    private UpdateDialog updateDialog;

    private CustomSlidingPaneLayout slidingMenu;
    protected MenuFragment menuFragment;

    /**
     * Posted with a 600 ms delay by forceCloseSlidingMenu and removed in onPause, so it never
     * fires while the activity is paused.
     */
    private final Runnable closeSlidingMenuRunnable = new CloseSlidingMenuRunnable(this);

    protected FragmentManager.OnBackStackChangedListener baseOnBackStackListener = new BaseBackStackListener(this);
    /**
     * Set to true when showTitleCardInternal actually starts a card. Cleared through resetIsClick
     * or the static setClick.
     */
    private boolean click;
    /**
     * Guards showAlertDialogOnce. It stays true until resetDialogShown is called.
     */
    private boolean dialogShown = false;
    /**
     * Handed from showContentAfterFragmentCreation to the helper runnables, which read it through
     * getPendingTransaction and drop it through clearPendingTransaction.
     */
    private FragmentTransaction pendingTransaction;
    private boolean slideAnimated = false;
    /**
     * Only the first showContentAfterFragmentCreation call closes the pane at once. Every later
     * call locks smooth sliding and waits DELAY_MILLIS_TO_SHOW_CONTENT instead.
     */
    private boolean initialShow = true;
    private boolean menuTransitioning;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity, which is the main thread.
     */
    private Handler delayHandler = new Handler();
    /**
     * Set when search opens over the list EPG and cleared only by resetTvGuideSearch.
     * getTvGuideSearch reports it.
     */
    private boolean tvGuideSearchEnabled;
    private Runnable showContentRunnable = new ShowContentRunnable(this);
    private Runnable pendingContentRunnable = new PendingContentRunnable(this);

    /**
     * Goes through isMenuShowing, which dereferences slidingMenu, so it needs onCreate to have run
     * first.
     */
    public boolean isMenuClosed() {
        return !this.isMenuShowing();
    }

    /**
     * Over the list EPG, search replaces the current fragment with fade animations and sets the TV
     * guide search flag. Elsewhere, search is added on top with the sliding animation, so the
     * fragment underneath stays in the container. Both paths push a back-stack entry, so back
     * returns to the previous screen.
     */
    public static void showSearchFragment(BaseMenuActivity activity, int style) {
        // Closes the player, pauses the list EPG, or calls onDestroy on the tablet home before the
        // search fragment goes in.
        FragmentManager fm = activity.prepareFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.content_frame);
        if (fragment != null && fragment instanceof ListEpgPagerFragment) {
            activity.enableTvGuideSearch();
            fm.beginTransaction()
                    .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_shrink_fade_out_from_bottom, R.anim.abc_fade_out, R.anim.abc_shrink_fade_in_from_bottom)
                    .replace(R.id.content_frame, SearchContainerFragment.newInstance(style))
                    .addToBackStack(null)
                    .commit();
        } else {
            SlidingAnimationSupport.beginTransaction(activity
                    , fm
                    , true)
                    .add(R.id.content_frame, SearchContainerFragment.newInstance(style))
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Keeps the dialog in activity.updateDialog, which stops onResume from starting further update
     * checks. The second button carries the update action and the first carries cancel.
     */
    public static void showUpdateDialog(BaseMenuActivity activity, FragmentManager fragmentManager, String tag) {
        activity.updateDialog = UpdateDialog.newInstance();
        activity.updateDialog.setMessage(R.string.update);
        activity.updateDialog.initSecondButton(R.string.update_now, new UpdateNowClickListener(activity));
        activity.updateDialog.initFirstButton(R.string.cancel, new UpdateCancelClickListener(activity));
        activity.updateDialog.show(fragmentManager, tag);
    }

    /**
     * Removing before posting leaves at most one pending portraitRunnable, however many times this
     * is called before it runs.
     */
    public void forcePortrait() {
        handler.removeCallbacks(portraitRunnable);
        handler.post(portraitRunnable);
    }

    /**
     * Lets code outside the class reach the private showTitleCardForContent.
     */
    public static void showPlaybackTitleCard(BaseMenuActivity activity, PlaybackContent content, Integer errorCode) {
        activity.showTitleCardForContent(content, errorCode);
    }

    /**
     * The confirm listener receives the verification type. The first button is given a null
     * listener.
     */
    public static void showCastErrorDialog(BaseMenuActivity activity, NorvaRenVerificationFragment$Type type) {
        UpdateDialog dialog = UpdateDialog.newInstance();
        dialog.setTitle(R.string.cast_error_title);
        dialog.setMessage(R.string.cast_error_message);
        dialog.initSecondButton(R.string.ok, new CastErrorConfirmListener(activity, type));
        dialog.initFirstButton(2131099754, null);
        dialog.show(activity.getSupportFragmentManager(), "cast_error");
    }

    // accessors for the listeners and runnables that belong to this activity
    public static boolean isMenuTransitioning(BaseMenuActivity activity) {
        return activity.menuTransitioning;
    }

    /**
     * Returns the value just stored, like an assignment expression, so callers can use it inline.
     */
    public static boolean setMenuTransitioning(BaseMenuActivity activity, boolean menuTransitioning) {
        activity.menuTransitioning = menuTransitioning;
        return menuTransitioning;
    }

    public static Handler getDelayHandler(BaseMenuActivity activity) {
        return activity.delayHandler;
    }

    public static boolean setClick(BaseMenuActivity activity, boolean click) {
        activity.click = click;
        return click;
    }

    public static FragmentTransaction getPendingTransaction(BaseMenuActivity activity) {
        return activity.pendingTransaction;
    }

    public static boolean isSlideAnimated(BaseMenuActivity activity) {
        return activity.slideAnimated;
    }

    /**
     * Always returns null after dropping the transaction.
     */
    public static FragmentTransaction clearPendingTransaction(BaseMenuActivity activity) {
        activity.pendingTransaction = null;
        return null;
    }

    // shows the alert only if it is not already on screen
    public static void showAlertDialogOnce(BaseMenuActivity activity) {
        if (!activity.dialogShown) {
            // Set before show(), so a second call while the dialog is up does nothing.
            activity.dialogShown = true;
            CustomAlertDialog dialog = new CustomAlertDialog(activity);
            dialog.setTitle(2131099707);
            dialog.setMessage(2131100413);
            dialog.setPositiveButton(R.string.ok, new AlertDialogPositiveListener(activity));
            dialog.setOnDismissListener(new AlertDialogDismissListener(activity));
            dialog.show();
        }
    }

    public static boolean resetDialogShown(BaseMenuActivity activity) {
        activity.dialogShown = false;
        return false;
    }

    /**
     * Uses the context from ContextHolder rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed. Android refuses to start an activity from a non-activity context without it.
     */
    public static void startPinActivity(NorvaRenVerificationFragment$Type type) {
        Context context = ContextHolder.get();
        Intent intent = new Intent(context, PinActivity.class);
        intent.putExtra("extra_value", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // true when the device clock differs from the server time by more than an hour
    public static boolean isDeviceTimeSkewed() {
        long currentTime = System.currentTimeMillis();
        final Long realServerTime = ServerTimeUtils.getRealServerTime();
        // Example: device 1,000,000 ms and server 4,700,000 ms gives a gap of 3,700,000, which
        // exceeds HOUR_IN_MILLIS (3,600,000), so true. A gap of exactly one hour returns false.
        return (Math.abs(currentTime - realServerTime) > DateUtils.HOUR_IN_MILLIS);
    }

    @Override
    public void onListDevicesChanged(Set<BoxDevice> devices) {
        // Keeps the given set reference itself. getDiscoveredDevices and onRemoteDeviceSelect read
        // this same reference.
        discoveredDevices = devices;
        if (menuFragment != null) {
            menuFragment.updateRemoteButton();
        }
        getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Override
    public void onRemoteControlEvent(int keyCode) {
        // Keys are dropped silently until onRemoteDeviceSelect has matched a device.
        if (selectedDevice != null) {
            IRemoteHelper.Impl.get(this).sendKey(selectedDevice, keyCode);
        }
    }

    @Override
    public void onRemoteDeviceSelect(String ip) {
        // Scans the whole set without stopping. If two boxes share the address the last one
        // visited wins, and an unknown address keeps the earlier selection.
        if (discoveredDevices != null) {
            for (BoxDevice box : discoveredDevices) {
                if (box.getIp().equals(ip)) {
                    selectedDevice = box;
                }
            }
        }
    }

    @Override
    public Set<BoxDevice> getDiscoveredDevices() {
        return discoveredDevices;
    }

    /**
     * Saves TV settings whether shown directly or as the current page inside tablet settings. Any
     * other content fragment makes this a no-op.
     */
    public void forceSaveSettings() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment != null) {
            if (fragment instanceof TVSettingsFragment) {
                ((TVSettingsFragment) fragment).forceSaveChanges();
            } else if (fragment instanceof TabletSettingsFragment) {
                Fragment f = ((TabletSettingsFragment) fragment).getCurrentFragment();
                if (f instanceof TVSettingsFragment) {
                    ((TVSettingsFragment) f).forceSaveChanges();
                }
            }
        }
    }

    /**
     * Each call restarts the 600 ms wait, so a burst of calls closes the pane once, 600 ms after
     * the last call.
     */
    public void forceCloseSlidingMenu() {
        delayHandler.removeCallbacks(closeSlidingMenuRunnable);
        delayHandler.postDelayed(closeSlidingMenuRunnable, 600);
    }

    public boolean isClick() {
        return click;
    }

    public void resetIsClick() {
        this.click = false;
    }

    @Override
    public void onSelected() {
        runOnUiThread(refreshRunnable);
    }

    @Override
    public void onUnselected() {
        runOnUiThread(refreshRunnable);
    }

    @Override
    public void onStopPlayback() {
        runOnUiThread(refreshRunnable);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public SlidingPaneLayout getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onDestroy: a stop writes false and a later destroy writes true, so the value
        // is true only after a full destroy.
        PreferenceHelper.set("is_destroyed", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getInstance may return null, so the stop is skipped then.
        BulkListingManager bulkListingManager = BulkListingManager.getInstance();
        if (bulkListingManager != null) {
            bulkListingManager.stop();
        }
        PreferenceHelper.set("is_destroyed", true);
        // Balances the registerListener in onResume. onPause does not unregister this listener.
        IRemoteHelper.Impl.get(this).unregisterListener(this);
        active = false;
        handler.removeCallbacks(portraitRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView.
        ViewUtils.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        // Registers this activity as current with the session manager before any fragments are
        // created.
        com.ralrevex.orionandroid.xcore.impl.SessionManager.instance.setCurrentActivity(this);
        setContentView(R.layout.activity_main);
        if (VersionUtils.isChromecastEnabled()) {
            ChromeCastHelper.get(this).onCreate(this);
        }
        // The cast assumes the layout's sliding_pane_layout is a CustomSlidingPaneLayout.
        // slidingMenu must be set before the panel listener and any toggle call.
        slidingMenu = (CustomSlidingPaneLayout) findViewById(R.id.sliding_pane_layout);
        slidingMenu.setParallaxDistance(100);
        // Both fade colors are fully transparent ARGB, so neither the sliding nor the covered
        // panel is dimmed while moving.
        slidingMenu.setSliderFadeColor(0x00000000);
        slidingMenu.setCoveredFadeColor(0x00000000);
        slidingMenu.setPanelSlideListener(new MenuPanelSlideListener(this));

        // Replaces rather than adds, so a recreated activity ends with one MenuFragment in
        // menu_frame rather than a stacked copy.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        menuFragment = new MenuFragment();
        transaction.replace(R.id.menu_frame, menuFragment);
        transaction.commit();
        HorizonConfig.getInstance().setupOrientation(this);

        // Picks one of three LivePass setups from VersionUtils flags. Any exception is printed and
        // swallowed, so a failed analytics init does not stop the activity from starting.
        try {
            if (VersionUtils.isConvivaProdKeyUsed()) {
                LivePass.init(getString(R.string.conviva_prod_key),
                        this);
            } else if (VersionUtils.isConvivaTouchstoneEnabled()) {
                Map<String, Object> touchstoneSettings = new HashMap<String, Object>();
                touchstoneSettings.put("gatewayUrl", getString(R.string.conviva_enzo_server_url));
                LivePass.initWithSettings(getString(R.string.conviva_enzo_key), touchstoneSettings, this);
            } else {
                LivePass.init(getString(R.string.conviva_enzo_key),
                        this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Config.setContext(getApplicationContext());
        active = true;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Installed before the back-stack listener and reinstalled after each menu switch in
        // onItemMenuClick.
        SlidingAnimationSupport.addSlidingAnimationSupport(this, fragmentManager);

        fragmentManager.addOnBackStackChangedListener(baseOnBackStackListener);

        //check if device locale changed
        String curLocaleName = Locale.getDefault().getDisplayName();
        // Defaults to the current name, so a first run compares equal and skips the restart.
        // Example: a stored "English (United States)" against a current "Deutsch (Deutschland)"
        // restarts the bulk listings.
        String lastLocaleName = PreferenceHelper.getString("last_locale_name", curLocaleName);
        if (!lastLocaleName.equals(curLocaleName)) {
            BulkListingManager bulkListingManager = BulkListingManager.getInstance();
            if (bulkListingManager != null) {
                bulkListingManager.restart();
            }
        }
        // Written after the comparison on every create, so each locale change triggers one
        // restart.
        PreferenceHelper.set("last_locale_name", Locale.getDefault().getDisplayName());
    }


    public MenuFragment getMenuFragment() {
        return menuFragment;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // true means the key was consumed. Every early return keeps this value, and only the
        // fall-through path asks super.
        boolean result = true;
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return super.onKeyUp(keyCode, event);
        }
        // Hides the soft keyboard and toggles the pane, except over a title card in fullscreen,
        // where the key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Fragment fragment = fm
                    .findFragmentById(R.id.content_frame);
            if (fragment != null
                    && (fragment instanceof CommonTitleCardFragment)
                    && ((CommonTitleCardFragment) fragment).isFullscreenMode()) {
                // the menu key is ignored in fullscreen video
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                if (slidingMenu != null) {
                    toggle();
                }
            }
        } else {
            final boolean isBackKey = keyCode == KeyEvent.KEYCODE_BACK;
            Fragment fragment = fm.findFragmentById(R.id.content_frame);
            // The back key tries the handlers in order: a fragment-specific handler, then any
            // nested child back stack, then cast-notification handling, then the main-screen menu
            // behaviour.
            if (fragment != null && isBackKey) {
                if (fragment instanceof GridEpgFragment) {
                    GridEpgFragment ggf = (GridEpgFragment) fragment;
                    // With a genre filter active, back clears the filter instead of leaving the
                    // grid.
                    if (!StringUtil.isEmpty(ggf.getCurrentGenreName())) {
                        ggf.genreSelected(null, null);
                        return result;
                    }
                } else if (fragment instanceof CommonTitleCardFragment) {
                    if (((CommonTitleCardFragment) fragment).isFullscreenMode()) {
                        CommonPlayerContainerFragment playerFragment = ((CommonTitleCardFragment) fragment)
                                .getCommonPlayerContainerFragment();
                        if (playerFragment != null) {
                            // && binds tighter than ||, so this branch is a LIVE card, or a REPLAY
                            // card with START_OVER set.
                            if (TitleCardFactory.Type.LIVE == ((CommonTitleCardFragment) fragment).getType()
                                    || TitleCardFactory.Type.REPLAY == ((CommonTitleCardFragment) fragment).getType()
                                    && ((CommonTitleCardFragment) fragment).testFlag(TitleCardFactory.Flag.START_OVER)) {
                                // Normally back rotates the player out of fullscreen. For cards
                                // that must close at once, or the cast live container, it pops the
                                // card instead, but only while the card reports active.
                                if (!((CommonTitleCardFragment) fragment).shouldCloseImmediately()
                                        && !(playerFragment instanceof CCLivePlayerContainerFragment)) {
                                    playerFragment.toggleOrientation();
                                } else if (((CommonTitleCardFragment) fragment).isActive()) {
                                    getSupportFragmentManager().popBackStack();
                                }
                            } else {
                                // Cards of other types remove the player fragment on back instead.
                                if (fragment instanceof CommonTitleCardFragment) {
                                    ((CommonTitleCardFragment) fragment).removePlayerFragment();
                                }
                            }
                            // Consumed whenever a player container exists. Without one, handling
                            // falls through to the child back stacks below.
                            return result;
                        }
                    }
                } else if (fragment instanceof ParentalSettingsFragment) {
                    ((ParentalSettingsFragment) fragment).finishFragment();
                    return result;
                } else if (fragment instanceof PinChangeFragment) {
                    ((PinChangeFragment) fragment).finishFragment();
                    return result;
                }
                // Runs only for a fragment with no specific handler, or one whose handler did not
                // consume the key. It pops one nested entry if any level has one.
                if (popBackStackRecursively(fragment.getChildFragmentManager())) {
                    return result;
                }

                // Reached when nothing nested could be popped, just before the activity-level back
                // handling.
                FutureIrdetoHelper.getInstance().setCancelled();

            }
            // At the activity's root, with an empty back stack. Here fragment may be null, which
            // processBack and isMainScreenFragment allow.
            if (fm.getBackStackEntryCount() == 0 && isBackKey) {
                if (processBack(fragment)) {
                    return result;
                }
                if (slidingMenu != null) {
                    // On a main screen, the first back opens the menu and a second back with the
                    // menu open finishes the activity. Other screens fall through to super.
                    if (slidingMenu.isOpen() && isMainScreenFragment()) {
                        finish();
                        return result;
                    } else if (!slidingMenu.isOpen() && isMainScreenFragment()) {
                        slidingMenu.openPane();
                        return result;
                    }
                }
            }
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Acts only once per launch from a cast notification while a title card is showing. It clears
     * the extra so the next back behaves normally, restarts bulk listings and shows home.
     */
    public boolean processBack(Fragment fragment) {
        boolean result = false;
        if (fragment != null && getIntent().getBooleanExtra("Chromecast_from_notification", false) && fragment instanceof CommonTitleCardFragment) {
            getIntent().putExtra("Chromecast_from_notification", false);
            BulkListingManager bulkListingManager = BulkListingManager.getInstance();
            if (bulkListingManager != null) {
                bulkListingManager.start();
            }
            openHomeScreen();
            result = true;
        }
        return result;
    }

    public void toggle() {
        if(slidingMenu != null) {
            if (slidingMenu.isOpen()) {
                slidingMenu.closePane();
            } else {
                slidingMenu.openPane();
            }
        }
    }

    @Override
    public void closeMenu() {
        if(slidingMenu != null) {
            slidingMenu.closePane();
        }
    }

    /**
     * Pops at most one entry. It checks this manager first, then searches children depth-first in
     * list order. Example: a top fragment with no entries of its own and a child pager holding two
     * entries pops one of the pager's entries and returns true.
     */
    private boolean popBackStackRecursively(FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        if (fm.getBackStackEntryCount() != 0) {
            fm.popBackStack();
            return true;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && popBackStackRecursively(f.getChildFragmentManager())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Screens where back at the root opens the menu or exits, instead of the default handling.
     */
    private boolean isMainScreenFragment() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return fragment != null && (fragment instanceof PhoneHomeFragment
                || fragment instanceof WatchTvListingsFragment
                || fragment instanceof GridEpgFragment
                || fragment instanceof ListEpgPagerFragment
                || fragment instanceof TabletSettingsFragment
                || fragment instanceof TvGuideFragment
                || fragment instanceof SettingsFragment
                || fragment instanceof RemoteControlWrapperFragment
                || fragment instanceof MediaGroupContainerFragment
                || fragment instanceof PhoneMyVideosFragment
                || fragment instanceof TabletHomeFragment);

    }

    /**
     * Compares identity, so a different instance of the same class returns false.
     */
    public boolean isTopFragment(Fragment fragment) {
        boolean result = false;
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            Fragment topFragment = manager.findFragmentById(R.id.content_frame);
            if (topFragment != null && topFragment == fragment) {
                result = true;
            }
        }
        return result;
    }

    public boolean isMenuShowing() {
        // Throws if called before onCreate has set slidingMenu.
        return slidingMenu.isOpen();
    }

    @Override
    public void onResume() {
        // Cast resume and listener registration come first, mirroring the teardown in onPause.
        if (VersionUtils.isChromecastEnabled()) {
            ChromeCastHelper.get(this).onResume(this);
            ChromeCastHelper.get(this).registerListener(this);
        }

        String locationId = HorizonConfig.getInstance().getSession().getLocationId();
        if (!StringUtil.isEmpty(locationId)) {
            // Refreshes server time for the session location, then refreshes again below with a
            // different listener once the session has been re-read.
            ServerTimeUtils.refreshTime(this, locationId, new ServerTimeRefreshListener(this), null);
        }
        // check if session is authorized
        if (HorizonConfig.getInstance().isLoggedIn()) {
            SessionManager.instance.checkSession();
        }

        // The check runs on a plain background thread. It is skipped once showUpdateDialog has
        // stored a dialog.
        if (updateDialog == null) {
            final Thread runnable = new Thread(new UpdateCheckRunnable(this));
            runnable.start();
        }
        HorizonConfig.getInstance().setupOrientation(this);
        // Orientation is set up before super.onResume, as in onCreate.
        super.onResume();
        OmnitureHelper.startCollectLifecycleData();

        WebSession session = HorizonConfig.getInstance(this).getSession();

        if (session != null) {
            String locationId1 = session.getLocationId();
            if (!StringUtil.isEmpty(locationId1)) {
                ServerTimeUtils.refreshTime(this, locationId1, new SessionServerTimeRefreshListener(this), null);
            }
        }

        IRemoteHelper.Impl.get(this).registerListener(this);
        active = true;
        // Checked on every resume, so the rate prompt can appear whenever AppiraterHelper's
        // conditions hold.
        if (AppiraterHelper.areConditionsFulFilled(this)) {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setTitle(R.string.epg_rate_app);
            dialog.setMessage(R.string.epg_rate_msg);
            dialog.setPositiveButton(R.string.epg_rate_rate, new RateAppClickListener(this));
            dialog.setNegativeButton(R.string.epg_rate_no, null);
            dialog.show();
        }

        // Listens for the start-title-card and cast-error actions only while resumed and only when
        // casting is enabled. onPause unregisters the receiver under the same check.
        if (VersionUtils.isChromecastEnabled()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_START_TITLECARD");
            intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ERROR_CHROMECAST");
            LocalBroadcastManager.getInstance(this).registerReceiver(chromecastReceiver, intentFilter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fragment commits after onSaveInstanceState throw, and isActive reports false from here
        // until the next onResume.
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending forced close and a pending showContentRunnable, so neither touches the
        // UI while paused.
        delayHandler.removeCallbacks(closeSlidingMenuRunnable);
        if (VersionUtils.isChromecastEnabled()) {
            ChromeCastHelper.get(this).onPause(this);
            ChromeCastHelper.get(this).unregisterListener(BaseMenuActivity.this);
        }
        active = false;
        delayHandler.removeCallbacks(showContentRunnable);
        OmnitureHelper.stopCollectLifecycleData();
        // Dropping the device set and selection makes remote keys inert until discovery reports
        // again.
        discoveredDevices = null;
        selectedDevice = null;
        if (VersionUtils.isChromecastEnabled()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(chromecastReceiver);
        }
    }


    @Override
    public void onItemMenuClick(MenuFragment$MenuItem item) {
        // Activities other than MainActivity forward the item by name through INITIAL_MENU_ITEM
        // and finish themselves. onNewIntent reads the name back.
        if (!(this instanceof MainActivity)) {
            toggle();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(INITIAL_MENU_ITEM, item.name());
            startActivity(intent);
            finish();
        } else {
            // Empties the back stack first, so the chosen screen becomes the root and back at the
            // root reaches the main-screen handling.
            clearBackStack();
            switch (item) {
                case HOME:
                    setCurrentFragment(PhoneHomeFragment.CONTENT_FRAGMENT_CREATOR);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
                case WATCH_TV:
                    setCurrentFragment(WatchTvListingsFragment.CONTENT_FRAGMENT_CREATOR);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
                case TV_GUIDE:
                    // The TV guide goes through onEpgClick, which picks grid or list from the
                    // stored preference.
                    onEpgClick(true);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
                case MISSED:
                    setCurrentFragment(new PhoneMissedContainerFragment(), true);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
                case ON_DEMAND:
                    setCurrentFragment(new PhoneOnDemandContainerFragment(), true);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
                case MY_VIDEOS:
                    setCurrentFragment(PhoneMyVideosFragment.CONTENT_FRAGMENT_CREATOR);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
                case SETTINGS:
                    // A method reference works as the creator because the interface has one
                    // abstract method.
                    setCurrentFragment(PhoneSettingsFragment::newInstance);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
                case MY_PRIME:
                    setCurrentFragment(new PhoneMyPrimeContainerFragment(), true);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
                case REPLAY_TV:
                    setCurrentFragment(new PhoneReplayContainerFragment(), true);
                    SlidingAnimationSupport.addSlidingAnimationSupport(this, getSupportFragmentManager());
                    break;
            }
        }
    }

    public void showContent() {
        if(slidingMenu != null) {
            slidingMenu.closePane();
        }
    }

    @Override
    public void onRemoteItemClick() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Already on the remote or its help screen, only the pane closes. Otherwise the stack is
        // cleared and the remote screen is shown.
        if (fragment != null && fragment instanceof RemoteControlWrapperFragment
                || fragment instanceof ConnectivityHelpFragment) {
            showContent();
        } else {
            clearBackStack();
            setCurrentFragment(RemoteControlWrapperFragment.CONTENT_FRAGMENT_CREATOR, true);
        }
    }

    /**
     * Replaces the content and commits at once, without closing the pane or the delayed show.
     */
    public void startHomeFragment() {
        clearBackStack();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, PhoneHomeFragment.CONTENT_FRAGMENT_CREATOR.create());
        fragmentTransaction.commit();
    }

    public void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The frame stays invisible while the stack pops, so intermediate fragments are not
            // drawn.
            findViewById(R.id.content_frame).setVisibility(View.INVISIBLE);
            boolean isDefaultGrid = com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils.isGridDefault();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry synchronously before the
            // preference is restored.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Puts back the grid-default value read before popping, overwriting anything written
            // while fragments were removed.
            com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils.setIsGridDefault(isDefaultGrid);
            findViewById(R.id.content_frame).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works depth-first: the descendants' stacks are emptied first, then this fragment's own child
     * stack, one immediate pop per counted entry.
     */
    public void clearChildBackStack(Fragment topFragment) {
        if (topFragment != null) {
            List<Fragment> childrenFragments = topFragment.getChildFragmentManager().getFragments();
            if (childrenFragments != null && childrenFragments.size() != 0) {
                for (Fragment fragment : childrenFragments) {
                    clearChildBackStack(fragment);
                }
            }
            for (int i = topFragment.getChildFragmentManager().getBackStackEntryCount(); i > 0; i--) {
                topFragment.getChildFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public void login(Runnable onLoginSuccessRunnable) {
        LoginHelper.getInstance().startLoginActivity(this, false, onLoginSuccessRunnable);
    }

    /**
     * If the preferred EPG, grid or list, is already showing, this only closes the pane. Otherwise
     * it builds the preferred one and replaces the content.
     */
    protected void onEpgClick(boolean animShowContent) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        boolean isGridDefault = com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils.isGridDefault();
        if (fragment != null) {
            if (!isGridDefault && fragment instanceof ListEpgPagerFragment) {
                if (animShowContent) {
                    showContent();
                }
                return;
            } else if (isGridDefault && fragment instanceof GridEpgFragment) {
                if (animShowContent) {
                    showContent();
                }
                return;
            }
        }

        FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = manager.beginTransaction();

        Fragment newfragment;
        GridEpgFragment gridEpgFragment = new GridEpgFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_grid_default", true);
        gridEpgFragment.setArguments(args);
        // The grid instance and its is_grid_default argument are always built, but used only when
        // the grid is the default.
        newfragment = (isGridDefault) ? gridEpgFragment : new ListEpgPagerFragment();
        fragmentTransaction
                .replace(R.id.content_frame, newfragment);
        // The animated path hands the commit to the pending-content flow instead of committing
        // here.
        if (animShowContent) {
            showContentAfterFragmentCreation(fragmentTransaction);
        } else {
            fragmentTransaction.commit();
        }
    }

    public void showContentAfterFragmentCreation(FragmentTransaction transaction) {
        showContentAfterFragmentCreation(transaction, false);
    }

    /**
     * Empties the current fragment's child stacks, then stores the transaction and animation flag
     * for pendingContentRunnable and runs it at once in both branches. Only the closing of the
     * pane differs: immediate on the first call, otherwise delayed by 200 ms with smooth sliding
     * locked and any earlier post replaced.
     */
    public void showContentAfterFragmentCreation(FragmentTransaction transaction, boolean withAnimation) {
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        clearChildBackStack(topFragment);
        pendingTransaction = transaction;
        slideAnimated = withAnimation;
        if (initialShow) {
            pendingContentRunnable.run();
            initialShow = false;
            showContent();
        } else {
            pendingContentRunnable.run();
            SmoothSlidingController.get(BaseMenuActivity.this).lock();
            delayHandler.removeCallbacks(showContentRunnable);
            delayHandler.postDelayed(showContentRunnable, DELAY_MILLIS_TO_SHOW_CONTENT);
        }
    }

    public void openHomeScreen() {
        setCurrentFragment(PhoneHomeFragment.CONTENT_FRAGMENT_CREATOR);
    }

    protected void setCurrentFragment(BaseMenuActivity$ContentFragmentCreator fragmentCreator) {
        setCurrentFragment(fragmentCreator, true);
    }

    protected void setCurrentFragment(BaseMenuActivity$ContentFragmentCreator fragmentCreator, boolean showSlidingMenu) {
        Fragment fragment = fragmentCreator.create();
        setCurrentFragment(fragment, showSlidingMenu);
    }

    /**
     * Compares exact classes. A different class, or no current fragment, is replaced. The same
     * class with showSlidingMenu skips replacement and runs showContentRunnable now. The same
     * class without it is still replaced with a fresh instance.
     */
    protected void setCurrentFragment(Fragment fragment, boolean showSlidingMenu) {
        final FragmentManager fm = getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentById(R.id.content_frame);
        if (currentFragment == null || !currentFragment.getClass().equals(fragment.getClass())) {
            replaceFragment(showSlidingMenu, fm, fragment);
        } else {
            if (showSlidingMenu) {
                delayHandler.removeCallbacks(showContentRunnable);
                showContentRunnable.run();
            } else {
                delayHandler.removeCallbacks(showContentRunnable);
                replaceFragment(showSlidingMenu, fm, fragment);
            }
        }
    }

    /**
     * Without the sliding path, commits at once and closes the pane. With it, the commit goes
     * through showContentAfterFragmentCreation.
     */
    private void replaceFragment(boolean showSlidingMenu, FragmentManager fm, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        if (showSlidingMenu) {
            showContentAfterFragmentCreation(fragmentTransaction);
        } else {
            fragmentTransaction.commit();
            showContent();
        }
    }

    @Override
    public void addSearch(View clickableView, final int searchMode) {
        addSearch(clickableView, searchMode, null);
    }

    public void addSearch(View clickableView, final int searchMode, final Runnable prepareRunnable) {
        // Replaces any click listener already on the view. prepareRunnable may be null.
        clickableView.setOnClickListener(new SearchClickListener(this, prepareRunnable, searchMode));
    }

    public void enableTvGuideSearch() {
        tvGuideSearchEnabled = true;
    }

    public boolean getTvGuideSearch() {
        return tvGuideSearchEnabled;
    }

    public void resetTvGuideSearch() {
        tvGuideSearchEnabled = false;
    }

    /**
     * Returns the top title card only when its current listing's channel id equals the content's
     * station id as text. Example: station 42 matches channel "42". Null content, another fragment
     * type or a different channel gives null.
     */
    public CommonTitleCardFragment checkCurrentCardVisible(PlaybackContent content) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        CommonTitleCardFragment currentCHListingFragment = null;
        if (content != null) {
            if (currentFragment != null && currentFragment instanceof CommonTitleCardFragment) {
                LinearBundle params = ((CommonTitleCardFragment) currentFragment).getCurrentListingParams();
                if (params != null && params.getChannelId() != null
                        && params.getChannelId().equals(String.valueOf(content.getStationId()))) {
                    currentCHListingFragment = (CommonTitleCardFragment) currentFragment;
                }
            }
        }
        return currentCHListingFragment;
    }

    public void showTitleCard(TitleCardFactory.TitleCardArguments arguments, TitleCardFactory.Type type) {
        showTitleCard(arguments, type, true, null);
    }

    public void showTitleCard(TitleCardFactory.TitleCardArguments arguments, TitleCardFactory.Type type, boolean withAnimation, BaseMenuActivity$ITransactionInjection injection) {
        showTitleCardInternal(arguments, type, null, withAnimation, injection);
    }

    private Runnable startTitleCardRunnable = new StartTitleCardRunnable(this);

    public Runnable getStartTitleCardRunnable() {
        return startTitleCardRunnable;
    }

    private long lastTitleCardTime;

    private void showTitleCardForContent(PlaybackContent content, Integer errorCode) {

        // If that channel's card is already up, a non-zero error code goes to it and nothing new
        // is opened. A null or 0 code is ignored.
        CommonTitleCardFragment fragment = checkCurrentCardVisible(content);
        if (fragment != null) {
            if (errorCode != null && errorCode != 0) {
                fragment.onError(errorCode, null);
            }
            return;
        }
        if (getSlidingMenu().isOpen()) {
            getSlidingMenu().closePane();
        }

        TitleCardFactory.TitleCardArguments arguments = null;
        // getVideoType must be a valid ordinal of TitleCardFactory.Type, since it indexes values()
        // directly.
        TitleCardFactory.Type type = TitleCardFactory.Type.values()[content.getVideoType()];

        // Arguments are built only for LIVE and ON_DEMAND. Other types reach the factory with null
        // arguments.
        if (TitleCardFactory.Type.LIVE == type) {
            arguments = new TitleCardFactory.TitleCardArguments.Builder().setIdAsString(content.getListingId())
                    .setChannelId(parseChannelId(content.getChannelId()))
                    .build();
        } else if (TitleCardFactory.Type.ON_DEMAND == type) {
            arguments = new TitleCardFactory.TitleCardArguments.Builder().setIdAsString(content.getMediaGroupId())
                    .build();
        }

        showTitleCardInternal(arguments, type, errorCode, false, null);
    }

    /**
     * Returns null for null or non-numeric text rather than throwing. Example: "123" gives 123 and
     * "12a" gives null.
     */
    private static Long parseChannelId(String channelId) {
        if (channelId == null) {
            return null;
        }
        try {
            return Long.valueOf(channelId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void showTitleCardInternal(TitleCardFactory.TitleCardArguments arguments, TitleCardFactory.Type type, Integer errorCode, boolean withAnimation, BaseMenuActivity$ITransactionInjection injection) {
        Long time = System.currentTimeMillis();
        // ignore repeated requests that come within one second
        final boolean scrollMinimum = 1000L < time - lastTitleCardTime;
        lastTitleCardTime = time;
        if (scrollMinimum) {
            click = true;
            // Closes the player or pauses the current screen before the card is added over it.
            FragmentManager fm = prepareFragmentManager();

            FragmentTransaction transaction;
            if (withAnimation) {
                transaction = SlidingAnimationSupport.beginTransaction(this, fm, true);
            } else {
                transaction = fm.beginTransaction();
            }
            // The injection sees the transaction before the card is added, so whatever it sets
            // applies to this add.
            if (injection != null) {
                injection.inject(transaction);
            }

            Fragment fragment = TitleCardFactory.getTitleCard(arguments, type);
            Fragment backStackFragment = fm.findFragmentById(R.id.content_frame);
            // The code is stored in the arguments the factory gave the card, so the card can read
            // it when created.
            if (errorCode != null) {
                Bundle extras = fragment.getArguments();
                extras.putInt("Chromecast_error_code", errorCode);
                fragment.setArguments(extras);
            }
            // Added rather than replaced, so the previous content stays underneath and is shown
            // again when the card is popped.
            transaction.add(R.id.content_frame, fragment);
            // Over existing content, the card gets a "TitleCard" back-stack entry and commits
            // allowing state loss. With an empty frame, it commits plainly without a back-stack
            // entry.
            if (backStackFragment != null) {
                transaction.addToBackStack("TitleCard");
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
    }

    /**
     * Runs before search or a title card covers the frame, stopping playback or activity in the
     * current content fragment.
     */
    private FragmentManager prepareFragmentManager() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.content_frame);
        if (fragment != null) {
            if (fragment instanceof CommonTitleCardFragment) {
                ((CommonTitleCardFragment) fragment).closePlayer();
            } else if (fragment instanceof ListEpgPagerFragment) {
                ((ListEpgPagerFragment) fragment).forcePause();
            } else if (fragment instanceof TabletHomeFragment) {
                fragment.onDestroy();
            }
        }
        return fm;
    }

    public boolean isLarge() {
        return HorizonConfig.getInstance().isLarge();
    }

    protected BaseMenuActivity$ContentFragmentCreator getStartContentFragmentCreator() {
        // The screen shown when an intent carries no menu item and no deep link.
        return VersionUtils.isHomeEnabled() ? PhoneHomeFragment.CONTENT_FRAGMENT_CREATOR : WatchTvListingsFragment.CONTENT_FRAGMENT_CREATOR;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before it is attached, so every view this activity inflates goes
        // through the Calligraphy context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        PlaybackContent playbackContent = intent.getParcelableExtra("extra_media_content");
        // Defaults to 0, which showTitleCardForContent treats as no error.
        Integer extra = intent.getIntExtra("Chromecast_error_code", 0);
        // Priority is playback content, then a pending post-login runnable, then a menu item, then
        // a deep link, then the start screen.
        if (playbackContent != null) {
            forceCloseSlidingMenu();
            // These two extras are set to false in both the content and menu branches.
            intent.putExtra("extra_is_reset", false);
            intent.putExtra("extraTryShowOptedIn", false);
            showTitleCardForContent(playbackContent, extra);
        } else if (intent.getBooleanExtra("extra_call_runnable", false) && HorizonConfig.getInstance().isLoggedIn()) {
            if (slidingMenu.isOpen()) {
                toggle();
            }
            LoginHelper.getInstance().startSuccessRunnable(this, intent);
        } else {
            String extraLabel = intent.getStringExtra(INITIAL_MENU_ITEM);
            intent.putExtra("extra_is_reset", false);
            intent.putExtra("extraTryShowOptedIn", false);

            if (!StringUtil.isEmpty(extraLabel)) {
                // valueOf throws IllegalArgumentException if the name matches no
                // MenuFragment$MenuItem constant.
                onItemMenuClick(MenuFragment$MenuItem.valueOf(extraLabel));
            } else {
                clearBackStack();
                if (DeepLinkingManager.hasDeepLinking(intent)) {
                    DeepLinkingManager.handleDeepLinking(this, intent);
                } else {
                    // Passes false, so a new start screen is committed at once and the pane
                    // closed. The same class already showing is still replaced.
                    setCurrentFragment(getStartContentFragmentCreator(), false);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch resets the sleep timer before normal dispatch. dispatchKeyEvent does the
        // same for keys.
        SleepTimerManager.instance.reset();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        SleepTimerManager.instance.reset();
        return super.dispatchKeyEvent(event);
    }
}
