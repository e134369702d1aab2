/*
 * Shows a title card screen and its embedded player, passing almost all content, cursor-loading
 * and playback work to a presenter that TitleCardFactory builds from the type and arguments kept
 * in the fragment's arguments bundle. The presenter also holds the state flags that every decision
 * here reads and writes, such as PLAYER_INIT, RESTART_PLAYER, TRAILER and PIN_INVALID. The
 * fragment owns the player container child fragment, a local broadcast receiver for episode and
 * bookmark actions, a connectivity receiver while media plays, the sleep timer hooks, and a
 * Handler for delayed player restarts. changePresenterTo and replacePresenterTo swap the presenter
 * at runtime over the same view. Events from the player container and other callers are routed to
 * the current presenter.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment$Type;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.UiUtil;

import com.android.internal.util.Predicate;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper.IChromeCastContent;
import com.ralrevex.orionandroid.helper.OptedInHelper;
import com.ralrevex.orionandroid.model.omniture.LinearBundle;
import com.ralrevex.orionandroid.model.omniture.VodBundle;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$IGetCurrentListing;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$IGetCurrentVOD;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$MediaPlayBack;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$OnPlaybackCompleted;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$OnPlayerReady;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment$PinVerification;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper$OnSendToTVListener;
import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;
import com.ralrevex.orionandroid.ui.interfaces.IEntitledInfo;
import com.ralrevex.orionandroid.ui.interfaces.ILiveAssetInfo;
import com.ralrevex.orionandroid.ui.interfaces.IPlayerHide;
import com.ralrevex.orionandroid.ui.interfaces.ITitleCardSwitch;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$I3gConnectionCheck;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IOmnitureEventListener;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IPlayerControlListener;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$OnVideoErrorListener;
import com.ralrevex.orionandroid.ui.player.liveplayer.IControlFragmentHelper;
import com.ralrevex.orionandroid.ui.player.media.MediaControlFragment$MediaInfo;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.TitleCardArguments;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Type;
import com.ralrevex.orionandroid.ui.titlecard.cursor.IDetailsCursor;
import com.ralrevex.orionandroid.ui.titlecard.cursor.IEntitledInfoCursor;
import com.ralrevex.orionandroid.ui.titlecard.other.TitleCardDialogHelper;
import com.ralrevex.orionandroid.ui.utils.SlidingMenuUtils;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD$INextEpisodeADInfo;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.CredentialsStatus;

import java.io.Serializable;

import unnamed.ActionBroadcastReceiver;
import unnamed.PlayerRunnable;
import unnamed.BackStackRunnable2;
import unnamed.ChildVisibilityPredicateFirst;
import unnamed.ChildVisibilityPredicateSecond;
import unnamed.PlaybackErrorRunnable;
import unnamed.OptedInCallback;
import unnamed.SleepTimerCallback;
import unnamed.CursorModelCreatorImpl;
import unnamed.RestartPlayerRunnable;
import unnamed.NetworkChangeReceiver;

import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.CAN_PLAY;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.CLOSE_IMMEDIATELY;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.DETAILS_BIND;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.FULL_SCREEN;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.HAS_CHROME_CAST_BUTTON;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.HAS_PLAY_BUTTON;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.HAS_TRAILER_BUTTON;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.HIDE_CALLED;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.MOBILE_PLAY_DIALOG;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.MOBILE_PLAY_NOT_ALLOWED;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.NONE;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.PIN_INVALID;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.PLAYER_INIT;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.PRE_REPLAY;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.RESTART_PLAYER;
import static com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Flag.TRAILER;

/**
 * Every interface method is served either by the current presenter or by the presenter's cursor,
 * so swapping the presenter changes what each callback returns.
 */
public final class CommonTitleCardFragment extends AbstractFragment implements ICursorLoaderFragmentHelper, // NOPMD
        IChromeCastContent, BasePlayerFragment$IGetCurrentListing, BasePlayerFragment$IGetCurrentVOD, BasePlayerFragment$MediaPlayBack, BasePlayerFragment$OnPlaybackCompleted, BasePlayerFragment$OnPlayerReady, NorvaRenVerificationFragment$PinVerification, PushToTVHelper$OnSendToTVListener,
        IEntitledInfo, ITitleCardSwitch, CommonPlayerContainerFragment$I3gConnectionCheck, CommonPlayerContainerFragment$IOmnitureEventListener,
        CommonPlayerContainerFragment$IPlayerControlListener, CommonPlayerContainerFragment$OnVideoErrorListener, MediaControlFragment$MediaInfo, ILiveAssetInfo, ICondition, IPlayerHide, NextEpisodeAD$INextEpisodeADInfo {

    /**
     * Replaced by changePresenterTo and replacePresenterTo; errorHandler must be pointed at each
     * new instance, which both swap methods do.
     */
    private AbstractTitleCardPresenter presenter;
    /**
     * Created in onActivityCreated; onError skips posting while it is still null.
     */
    private Handler handler;
    /**
     * True from onResume until onSaveInstanceState or finishFragment; onUpdateListing and
     * removePlayerFragment do nothing while it is false.
     */
    private boolean fragmentActive;

    /**
     * When set, onMinimize on non-large screens returns at once, leaving the layout, touch mode
     * and system controls as they are.
     */
    private boolean changePresenterType;
    /**
     * Set by newInstance on the instance itself and not stored in the arguments bundle, so a
     * fragment the platform recreates with its no-argument constructor starts with null here.
     */
    private TitleCardFactory.Type initialTitleCardContext;
    /**
     * Receives playback exceptions and must track the current presenter; see onCreate and the two
     * swap methods.
     */
    private TitleCardErrorHandler errorHandler;
    /**
     * Non-null only between onMediaStarted and the next unregisterNetworkReceiver, which nulls it
     * so the same receiver is never unregistered twice.
     */
    private BroadcastReceiver networkReceiver;
    /**
     * Built once on first registration and reused afterwards.
     */
    private IntentFilter actionFilter;

    /**
     * Type and arguments go into the bundle under the keys that getType and the swap methods read
     * back, so the presenter can be rebuilt from the bundle in onCreate.
     */
    public static CommonTitleCardFragment newInstance(TitleCardArguments args, Type type) {
        final CommonTitleCardFragment fragment = new CommonTitleCardFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("extra_title_card_type", type);
        arguments.putSerializable("extra_title_card_args", args);
        fragment.setArguments(arguments);
        fragment.setInitialTitleCardContext(args.getContext());
        return fragment;
    }

    /**
     * Returns false while no presenter exists, so callers may test flags at any point in the
     * lifecycle.
     */
    @Override
    public boolean testFlag(Flag flag) {
        return presenter != null && presenter.testFlag(flag);
    }

    public Type getInitialTitleCardContext() {
        return initialTitleCardContext;
    }

    public void setInitialTitleCardContext(Type initialTitleCardContext) {
        this.initialTitleCardContext = initialTitleCardContext;
    }

    /**
     * The click reset runs only when the host activity is a BaseMenuActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof BaseMenuActivity) {
            ((BaseMenuActivity) activity).resetIsClick();
        }
    }

    /**
     * The presenter is built here from the bundle written by newInstance, so getArguments must not
     * be null; the error handler is then bound to that presenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        presenter = TitleCardFactory.newPresenter(this, getArguments(), getType());
        errorHandler = new TitleCardErrorHandler(getActivity(), this);
        errorHandler.setPresenter(presenter);
    }

    /**
     * Handler is created on the thread running this lifecycle call and binds to its looper; the
     * presenter then initialises with the saved state.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
        presenter.onActivityCreated(getActivity(), savedInstanceState);
    }

    /**
     * Both checks guard against calls before attach or before onCreate; without them
     * presenter.onResume could run against a detached fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentActive = true;
        final FragmentActivity activity = getActivity();
        if (activity != null && presenter != null) {
            presenter.onResume();
            // Unregistering first keeps exactly one registration of actionReceiver, since onResume
            // and startPlayer both register it.
            unregisterActionReceiver();
            registerActionReceiver();
            // Restart logic runs only when this card is what the main container currently shows,
            // so a card hidden under another fragment stays quiet.
            if (isFragmentTop()) {
                presenter.removeFlag(HIDE_CALLED);
                // The player is restarted locally only when onHide or a similar path left
                // RESTART_PLAYER set and playback is not on a cast device.
                if (presenter.testFlag(RESTART_PLAYER) && !ChromeCastHelper.isChromeCastActive()) {
                    startPlayer();
                    // When details have not been bound yet, the cursor loader is started again so
                    // the card's data arrives alongside the player.
                    if (!presenter.testFlag(DETAILS_BIND)) {
                        CursorLoaderFragmentHelper.onActivityCreated(this, null);
                    }
                }
            }
        }
    }

    /**
     * Clearing the active flag makes removePlayerFragment and onUpdateListing no-ops after state
     * is saved, when fragment transactions are no longer allowed; onResume sets it again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        fragmentActive = false;
    }

    /**
     * Forwards to the presenter only; fragmentActive stays true until state is saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    /**
     * Both receivers are removed before the view goes away so neither can call back into a
     * fragment without a view.
     */
    @Override
    public void onDestroyView() {
        unregisterActionReceiver();
        unregisterNetworkReceiver();
        super.onDestroyView();
        presenter.onDestroyView();
        SlidingMenuUtils.setTouchModeMargin(getActivity());
    }

    /**
     * Pending restart, player and back-stack runnables are removed so none fires after
     * destruction, and the sleep timer action set in onViewCreated is cleared.
     */
    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
        handler.removeCallbacks(restartPlayerRunnable);
        handler.removeCallbacks(playerRunnable);
        handler.removeCallbacks(backStackRunnable);

        SleepTimerManager.instance.setSleepTimerAction(null);
    }

    /**
     * Reads the bundle rather than a field, so after a presenter swap it reports the new type.
     */
    public Type getType() {
        return (Type) getArguments().getSerializable("extra_title_card_type");
    }

    /**
     * Does nothing when the container or its player fragment is absent.
     */
    public void closePlayer() {
        final CommonPlayerContainerFragment fragment = getCommonPlayerContainerFragment();
        if (fragment != null && fragment.getPlayerFragment() != null) {
            fragment.getPlayerFragment().closeCommon();
        }
    }

    /**
     * Switches the screen between full-player and card layouts: vis is applied to the children of
     * the details and closable containers, except those each predicate excludes, then the closable
     * container is resized and the player surface is told whether full screen is allowed. Both
     * containers must exist in the view, since they are cast and walked without null checks.
     */
    private void setPlayerLayout(final int vis, final boolean allowFullScreen) {
        presenter.hideTooltip();
        View titleCardContainer;
        final View view = getView();
        if (view != null) {
            titleCardContainer = view.findViewById(R.id.titleCardDetailsContainer);
            // Each container gets its own predicate, so the children kept visible differ between
            // the details container and the closable container.
            setChildrenVisibility((ViewGroup) titleCardContainer, vis, new ChildVisibilityPredicateFirst(this));
            titleCardContainer = view.findViewById(R.id.centeredElementClosableContainer);
            setChildrenVisibility((ViewGroup) titleCardContainer, vis, new ChildVisibilityPredicateSecond(this));
        }

        // Large screens place the closable container in a fixed-width column left of the header
        // fragment; other screens give it a fixed height under the header.
        if (HorizonConfig.getInstance().isLarge()) {
            titleCardContainer = null;
            final View view2 = getView();
            if (view2 != null) {
                titleCardContainer = view2.findViewById(R.id.centeredElementClosableContainer);
            }
            if (titleCardContainer != null) {
                // In this branch -1 is MATCH_PARENT, so the column is context_menu_width wide and
                // fills the parent's height.
                if (allowFullScreen) {
                    Resources resources = getResources();
                    int width = (int) resources.getDimension(R.dimen.context_menu_width);
                    int rightMargin = (int) resources.getDimension(R.dimen.context_menu_margin);
                    titleCardContainer.setPadding((int) resources.getDimension(R.dimen.title_card_margin_left), 0, (int) resources.getDimension(R.dimen.title_card_margin_right), 0);
                    // The rules pin the column below the header title, to the parent's left edge
                    // and left of the header fragment container.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, -1);
                    layoutParams.rightMargin = rightMargin;
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.headerTitleSimpleContent);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.simpleHeaderFragmentContainer);
                    titleCardContainer.setLayoutParams(layoutParams);
                } else {
                    // Side padding is cleared but top and bottom padding are kept, and the
                    // container fills the parent in both directions.
                    titleCardContainer.setPadding(0, titleCardContainer.getPaddingTop(), 0, titleCardContainer.getPaddingBottom());
                    titleCardContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                }
            }
        } else {
            // On smaller screens only the layout params change; padding is left as it is.
            titleCardContainer = getView();
            if (titleCardContainer != null) {
                titleCardContainer = titleCardContainer.findViewById(R.id.centeredElementClosableContainer);
                if (titleCardContainer != null) {
                    if (allowFullScreen) {
                        final Resources resources = getResources();
                        // Full width with the height taken from title_card_restart_title, placed
                        // below the header title.
                        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) resources.getDimension(R.dimen.title_card_restart_title));
                        params.addRule(RelativeLayout.BELOW, R.id.headerTitleSimpleContent);
                        titleCardContainer.setLayoutParams(params);
                    } else {
                        titleCardContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    }
                }
            }
        }

        // The player fragment is nested two levels deep, inside the player container fragment, so
        // two child managers are searched.
        final Fragment playerContainerFragment = getChildFragmentManager().findFragmentById(R.id.playerContainerFragment);
        if (playerContainerFragment != null) {
            final Fragment playerFragment = playerContainerFragment.getChildFragmentManager().findFragmentById(R.id.playerFragmentContainer);
            if (playerFragment != null && playerFragment instanceof BasePlayerFragment) {
                ((BasePlayerFragment) playerFragment).updateSurfaceLayout(allowFullScreen);
            }
        }
    }

    /**
     * Applies a visibility to each direct child except those whose id the predicate accepts;
     * nested children are left alone, and a container with no children is unchanged.
     */
    private static void setChildrenVisibility(final ViewGroup container, final int visibility, final Predicate<Integer> exceptions) {
        int childAmount = container.getChildCount();
        for (int index = 0; index < childAmount; index++) {
            final View child = container.getChildAt(index);
            // A true predicate means the child is an exception and keeps its current visibility.
            if (!exceptions.apply(child.getId())) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * Enters full-player mode: menu touch is disabled, the card's children are hidden, and system
     * UI controls are hidden.
     */
    @Override
    public void onMaximize() {
        SlidingMenuUtils.setTouchModeNone(getActivity());
        setPlayerLayout(View.GONE, false);
        SystemUIUtils.hideDefaultControls(getActivity());
    }

    /**
     * Returns to card mode. On non-large screens it first forces portrait, unless a presenter type
     * change is in progress, in which case nothing else runs.
     */
    @Override
    public void onMinimize() {
        final FragmentActivity activity = getActivity();
        if (!HorizonConfig.getInstance().isLarge()) {
            // This early return also skips presenter.onMinimize and restoring the system controls.
            if (isChangePresenterType()){
                return;
            }
            if (activity != null && activity instanceof BaseMenuActivity) {
                BaseMenuActivity menuActivity = (BaseMenuActivity)activity;
                menuActivity.forcePortrait();
            }
        }
        // Large screens skip the portrait step and go straight to restoring touch mode, layout and
        // system controls.
        SlidingMenuUtils.setTouchModeMargin(activity);
        setPlayerLayout(View.VISIBLE, true);
        presenter.onMinimize();
        SystemUIUtils.showDefaultControls(activity);
    }

    /**
     * When mobile play is permitted, the current player is removed and CAN_PLAY is cleared before
     * true is returned; when it is not permitted, nothing changes and false is returned.
     */
    @Override
    public boolean checkNetwork() {
        final boolean mobilePlayAllowed = !presenter.testFlag(MOBILE_PLAY_NOT_ALLOWED);
        if (mobilePlayAllowed) {
            removePlayerFragment();
            presenter.removeFlag(CAN_PLAY);
        }
        return mobilePlayAllowed;
    }

    /**
     * Removing before posting keeps at most one pending restart, so repeated calls push the
     * restart back to the latest timeout.
     */
    public void restartPlayer(final long timeout) {
        handler.removeCallbacks(restartPlayerRunnable);
        handler.postDelayed(restartPlayerRunnable, timeout);
    }

    /**
     * Same restart as restartPlayer but posted with no delay, and it also re-registers the action
     * receiver.
     */
    public void startPlayer() {
        // The sleep timer is locked even when the guard below stops the restart; onMediaStarted
        // unlocks it.
        SleepTimerManager.instance.setLockTimer(true);
        // A pending PIN check or a card that is not on top blocks the restart.
        if (!presenter.testFlag(PIN_INVALID) && isFragmentTop()) {
            handler.removeCallbacks(restartPlayerRunnable);
            handler.post(restartPlayerRunnable);
            unregisterActionReceiver();
            registerActionReceiver();
        }
    }

    /**
     * The details container is made visible after every configuration change, whatever
     * setPlayerLayout last set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.titleCardDetailsContainer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both read and write the FULL_SCREEN flag held by the presenter.
     */
    @Override
    public boolean isFullscreenMode() {
        return presenter != null && presenter.testFlag(FULL_SCREEN);
    }

    @Override
    public void setFullscreenMode(boolean fullscreen) {
        if (fullscreen) {
            presenter.addFlag(FULL_SCREEN);
        } else {
            presenter.removeFlag(FULL_SCREEN);
        }
    }

    /**
     * Ignored unless the fragment is active, attached and has a presenter; otherwise the presenter
     * takes the new item and reinitialises with no saved state.
     */
    @Override
    public void onUpdateListing(TitleCardArguments arguments) {
        if (fragmentActive && getActivity() != null && presenter != null && !isDetached()) {
            presenter.setItem(arguments);
            presenter.onActivityCreated(getActivity(), null);
        }
    }

    /**
     * Null when there is no presenter or the presenter holds no container.
     */
    public CommonPlayerContainerFragment getCommonPlayerContainerFragment() {
        return presenter != null ? presenter.getPlayerContainerFragment() : null;
    }

    @Override
    public boolean hasChromeCastContent() {
        return presenter.testFlag(HAS_CHROME_CAST_BUTTON);
    }

    /**
     * Reads the cast error code once: the key is removed on read, so a second call returns null
     * until the bundle gets the key again.
     */
    @Nullable
    public Integer getErrorCode() {
        final Bundle args = getArguments();
        if (args != null && args.containsKey("Chromecast_error_code")) {
            final int code = args.getInt("Chromecast_error_code");
            args.remove("Chromecast_error_code");
            return code;
        }
        return null;
    }

    /**
     * Safe to call when not registered, so onResume and startPlayer call it before every
     * registration.
     */
    private void unregisterActionReceiver() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(actionReceiver);
        }
    }

    /**
     * The filter covers two local actions, start next episode and bookmark updated.
     */
    private void registerActionReceiver() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (actionFilter == null) {
                actionFilter = new IntentFilter();
                actionFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_START_NEXT_EPISODE");
                actionFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED");
            }
            LocalBroadcastManager.getInstance(activity).registerReceiver(actionReceiver, actionFilter);
        }
    }

    /**
     * True only when the fragment in the main container is a CommonTitleCardFragment whose
     * presenter equals this one, so any other fragment in that container, such as the pin screen,
     * makes this false.
     */
    public boolean isFragmentTop() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                final Fragment fragment = supportFragmentManager.findFragmentById(R.id.mainFragmentContainer);
                if (fragment != null && fragment instanceof CommonTitleCardFragment) {
                    // Presenters are compared instead of fragments; because swaps replace the
                    // presenter, a stale reference to this fragment still compares by its current
                    // presenter.
                    return presenter != null && presenter.equals(((CommonTitleCardFragment) fragment).presenter);
                }
            }
        }
        return false;
    }

    /**
     * These static accessors hand this fragment's private fields to code outside the class that
     * holds a fragment reference.
     */
    public static AbstractTitleCardPresenter getPresenter(CommonTitleCardFragment fragment) {
        return fragment.presenter;
    }

    public static Runnable getPlayerRunnable(CommonTitleCardFragment fragment) {
        return fragment.playerRunnable;
    }

    public static Handler getHandler(CommonTitleCardFragment fragment) {
        return fragment.handler;
    }

    public static TitleCardErrorHandler getErrorHandler(CommonTitleCardFragment fragment) {
        return fragment.errorHandler;
    }

    /**
     * Playback exceptions go to the error handler, which is bound to the current presenter.
     */
    @Override
    public void onPlaybackException(PlaybackException exception) {
        errorHandler.onPlaybackException(exception);
    }

    /**
     * Resets the cast receiver only when an activity is attached and Chromecast is enabled.
     */
    @Override
    public void onInvalid() {
        final FragmentActivity activity = getActivity();
        if (activity != null && VersionUtils.isChromecastEnabled()) {
            ChromeCastHelper.get(activity).resetReceiver();
        }
    }

    /**
     * Kept as a single instance so onDestroy can remove it from the handler queue.
     */
    private final Runnable playerRunnable = new PlayerRunnable(this);

    /**
     * Same instance is used to remove and post in onBackStackChanged, so only one is ever pending.
     */
    private Runnable backStackRunnable = new BackStackRunnable2(this);

    /**
     * After forwarding to the presenter, a restart is scheduled only when RESTART_PLAYER is set
     * and no PIN check is pending.
     */
    public void onBackStackChanged() {
        AbstractTitleCardPresenter presenter = this.presenter;
        if (presenter != null && !isDetached()) {
            presenter.onBackStackChanged();
            if (presenter.testFlag(RESTART_PLAYER) && !presenter.testFlag(PIN_INVALID)) {
                presenter.removeFlag(HIDE_CALLED);
                handler.removeCallbacks(backStackRunnable);
                // The 500 ms delay collapses several quick back-stack changes into one run,
                // because each call cancels the previous post.
                handler.postDelayed(backStackRunnable, 500L);
            }
        }
    }

    /**
     * Only a playing player is torn down; the flags record that hide was called so onResume and
     * onBackStackChanged can bring playback back.
     */
    @Override
    public void onHide() {
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.playerContainerFragment);
        if (fragment != null && fragment instanceof CommonPlayerContainerFragment) {
            final CommonPlayerContainerFragment playerContainer = (CommonPlayerContainerFragment) fragment;
            if (playerContainer.isPlaying()) {
                presenter.addFlag(HIDE_CALLED);
                // remember to restart the player once the title card is shown again
                presenter.addFlag(!playerContainer.isPlaying() && !playerContainer.isPreparing() ? NONE : RESTART_PLAYER);
                removePlayerFragment();
            }
        }
    }

    /**
     * Reports the HIDE_CALLED flag that onHide sets and onResume or onBackStackChanged clear.
     */
    @Override
    public boolean isHideCalled() {
        return presenter.testFlag(HIDE_CALLED);
    }

    /**
     * A trailer goes through onPlaybackCompleted so the trailer flag and buttons are reset;
     * anything else just removes the player.
     */
    @Override
    public void hidePlayer() {
        presenter.hideTooltip();
        if (presenter != null && presenter.testFlag(TRAILER)) {
            onPlaybackCompleted();
        } else {
            removePlayerFragment();
        }
    }

    /**
     * Asks the presenter to recompute its flags; does nothing without a presenter.
     */
    public void refreshFlags() {
        if (presenter != null) {
            presenter.bindFlags();
        }
    }

    /**
     * Reads the CLOSE_IMMEDIATELY flag of the current presenter.
     */
    public boolean shouldCloseImmediately() {
        return presenter.testFlag(CLOSE_IMMEDIATELY);
    }

    /**
     * Swaps to a new presenter over the existing view while keeping the list's scroll position and
     * the data already loaded. The arguments bundle is overwritten first, so getType and any later
     * recreation use the new type. Nothing happens when detached or when the view is gone.
     */
    public <ParamBundle extends Serializable> void changePresenterTo(Type type, ParamBundle argsBundle) {
        if(isDetached()) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        AbstractTitleCardPresenter oldPresenter = presenter;
        Bundle arguments = getArguments();
        arguments.putSerializable("extra_title_card_type", type);
        arguments.putSerializable("extra_title_card_args", argsBundle);
        AbstractTitleCardPresenter newPresenter = TitleCardFactory.newPresenter(this, arguments, type);
        // Scroll position defaults to 0 when there is no old presenter.
        int i = 0;
        if (oldPresenter != null) {
            i = oldPresenter.getFirstVisibleItemPosition();
            removePlayerFragment();
            // The old presenter passes state to the new one before its view and resources are torn
            // down; reversing these steps would hand over already destroyed state.
            oldPresenter.init(newPresenter);
            oldPresenter.onDestroyView();
            oldPresenter.onDestroy();
        }
        // The new presenter must be installed before onViewCreated, which asks the current
        // presenter to create the content view.
        presenter = newPresenter;
        onViewCreated(view);
        errorHandler.setPresenter(presenter);
        // Feeds the new presenter the loader registered under its id together with its cursor,
        // instead of starting a new load.
        presenter.onLoadFinished(getLoaderManager().getLoader(presenter.getLoaderId()), presenter.getCursor());
        presenter.scrollToPosition(presenter.getRecycleView(), i);
        presenter.initTopMenu(view);
    }

    /**
     * Like changePresenterTo, but the old presenter hands nothing over and the scroll position is
     * not kept.
     */
    public <ParamBundle extends Serializable> void replacePresenterTo(Type type, ParamBundle argsBundle) {
        if(isDetached()) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }
        AbstractTitleCardPresenter oldPresenter = presenter;
        Bundle arguments = getArguments();
        arguments.putSerializable("extra_title_card_type", type);
        arguments.putSerializable("extra_title_card_args", argsBundle);
        AbstractTitleCardPresenter newPresenter = TitleCardFactory.newPresenter(this, arguments, type);

        if (oldPresenter != null) {
            removePlayerFragment();
            oldPresenter.onDestroyView();
            oldPresenter.onDestroy();
        }
        presenter = newPresenter;
        onViewCreated(view);
        errorHandler.setPresenter(presenter);
        // Initialises the new presenter from scratch with no saved state, rather than reusing a
        // loaded cursor.
        presenter.onActivityCreated(getActivity(), null);
        presenter.initTopMenu(view);
    }

    /**
     * Returns the presenter's Omniture data only when it is a LinearBundle, and null otherwise;
     * getCurrentVODParams does the same for VodBundle.
     */
    @Override
    public LinearBundle getCurrentListingParams() {
        final Object omnitureData = presenter.getOmnitureData();
        return omnitureData instanceof LinearBundle ? (LinearBundle) omnitureData : null;
    }

    @Override
    public VodBundle getCurrentVODParams() {
        final Object omnitureData = presenter.getOmnitureData();
        return omnitureData instanceof VodBundle ? (VodBundle) omnitureData : null;
    }

    /**
     * The error is posted to the handler rather than handled inline, so the caller returns before
     * the error handling runs.
     */
    @Override
    public void onError(final int code, final Long streamType) {
        // Errors arriving before onActivityCreated are dropped, because no handler exists yet.
        if (handler != null) {
            handler.post(new PlaybackErrorRunnable(this, code, streamType));
        }
    }

    /**
     * Read by onMinimize through isChangePresenterType.
     */
    public void setChangePresenterType(boolean changePresenterType) {
        this.changePresenterType = changePresenterType;
    }

    /**
     * True while a PIN check is pending, as set by startPinFragment.
     */
    public boolean isPinError() {
        return presenter.testFlag(PIN_INVALID);
    }

    /**
     * Clearing PIN_INVALID lets startPlayer and onBackStackChanged restart the player again.
     */
    @Override
    public void onValid() {
        presenter.removeFlag(PIN_INVALID);
    }

    @Override
    public void onUpdateHelpers(ViewGroup topMenuContainer) {
        presenter.updateHelpers(topMenuContainer);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_title_card;
    }

    /**
     * Tears down the player and restores the card: poster, play button and trailer button are
     * reset from the flags, and the layout is minimised.
     */
    public void removePlayerFragment() {
        final View view = getView();
        if (view == null) {
            return;
        }
        // Media pause runs whenever a view exists, even when the guard below stops the teardown,
        // so the sleep timer and network receiver are stopped in either case.
        onMediaPause();
        // Fragment transactions need an attached, added, non-removing fragment; fragmentActive
        // being false after onSaveInstanceState also keeps this from committing after state is
        // saved.
        if (getActivity() != null && !isDetached() && isAdded() && !isRemoving() && fragmentActive) {
            if (presenter.testFlag(PLAYER_INIT)) {
                final FragmentManager childFragmentManager = getChildFragmentManager();
                final Fragment fragment = childFragmentManager.findFragmentById(R.id.playerContainerFragment);
                if (fragment != null) {
                    // PLAYER_INIT is cleared only when a container fragment was actually found and
                    // removed.
                    childFragmentManager.beginTransaction().remove(fragment).commit();
                    presenter.removeFlag(PLAYER_INIT);
                }
                // Running pending transactions makes the removal finish before the poster and
                // buttons are shown over the spot where the player was.
                childFragmentManager.executePendingTransactions();
                presenter.setPosterVisibility(View.VISIBLE);
                // The play button returns when play is allowed, when the mobile play dialog
                // applies, or when a logged-out user has a play button; otherwise it is hidden
                // unless PRE_REPLAY is set.
                if (testFlag(CAN_PLAY) || testFlag(MOBILE_PLAY_DIALOG) || (!HorizonConfig.getInstance().isLoggedIn() && testFlag(HAS_PLAY_BUTTON))) {
                    presenter.setPlayButtonVisibility(View.VISIBLE);
                }else if (!presenter.testFlag(PRE_REPLAY)){
                        presenter.setPlayButtonVisibility(View.GONE);
                }
                // During a trailer the trailer button stays hidden; otherwise it shows when the
                // item has one.
                if (presenter.testFlag(TRAILER)) {
                    presenter.setTrailerButtonVisibility(View.GONE);
                } else if (presenter.testFlag(HAS_TRAILER_BUTTON)) {
                    presenter.setTrailerButtonVisibility(View.VISIBLE);
                }
            }
            onMinimize();
        }
    }

    /**
     * Called when media starts; unlocks the sleep timer, starts it if idle, and begins watching
     * connectivity.
     */
    @Override
    public void onMediaStarted() {
        presenter.onMediaStarted();
        // Undoes the lock set in startPlayer before the timer is started.
        SleepTimerManager.instance.setLockTimer(false);
        if (!SleepTimerManager.instance.isWorking()) {
            SleepTimerManager.instance.startTimer();
        }

        // Any earlier connectivity receiver is removed first, so repeated starts never leave two
        // registered.
        unregisterNetworkReceiver();

        final Activity activity = getActivity();
        if (activity != null) {
            // A fresh receiver is registered for connectivity changes on each media start.
            networkReceiver = new NetworkChangeReceiver(this, (byte) 0);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Stops the sleep timer and connectivity watching; called from removePlayerFragment as well as
     * by the player.
     */
    @Override
    public void onMediaPause() {
        if (presenter != null) {
            presenter.onMediaPause();
        }
        // The timer is stopped only if running, which avoids stopping an idle timer.
        if (SleepTimerManager.instance.isWorking()) {
            SleepTimerManager.instance.stopTimer();
        }

        unregisterNetworkReceiver();
    }

    /**
     * No-op when detached or when no receiver is registered.
     */
    private void unregisterNetworkReceiver() {
        if (getActivity() != null && networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
            // Nulling the field makes later calls no-ops, which matters because onMediaPause,
            // onMediaStarted and onDestroyView all call this.
            networkReceiver = null;
        }
    }

    /**
     * Declared after its uses, but field initialisers run at construction, so it exists before any
     * method can post it.
     */
    private RestartPlayerRunnable restartPlayerRunnable = new RestartPlayerRunnable(this, (byte) 0);

    /**
     * One instance for the fragment's life, so each unregister matches the earlier register.
     */
    private BroadcastReceiver actionReceiver = new ActionBroadcastReceiver(this);

    /**
     * Both buffering callbacks forward to the current presenter.
     */
    @Override
    public void onBufferingEnd() {
        presenter.onBufferingEnd();
    }

    @Override
    public void onBufferingStart() {
        presenter.onBufferingStart();
    }

    //NextEpisodeAD

    @Override
    public String getSeriesTitle() {
        // These next-episode getters return null when the cursor is empty or does not implement
        // NextEpisodeAD$INextEpisodeADInfo.
        Cursor cursor = presenter.getCursor();
        return !CursorUtils.isEmpty(cursor) && cursor instanceof NextEpisodeAD$INextEpisodeADInfo ? ((NextEpisodeAD$INextEpisodeADInfo) cursor).getSeriesTitle() : null;
    }

    @Override
    public String getNextEpisodeTitle() {
        Cursor cursor = presenter.getCursor();
        return !CursorUtils.isEmpty(cursor) && cursor instanceof NextEpisodeAD$INextEpisodeADInfo ? ((NextEpisodeAD$INextEpisodeADInfo) cursor).getNextEpisodeTitle() : null;
    }

    @Override
    public boolean isNextPlayable() {
        Cursor cursor = presenter.getCursor();
        // Also requires an open cursor positioned on a row, so a cursor before the first or after
        // the last row reports false.
        return !CursorUtils.isEmpty(cursor) && !CursorUtils.isClosed(cursor) && !cursor.isBeforeFirst() && !cursor.isAfterLast() && cursor instanceof NextEpisodeAD$INextEpisodeADInfo && ((NextEpisodeAD$INextEpisodeADInfo) cursor).isNextPlayable();
    }

    @Override
    public String getNextScreenShot() {
        Cursor cursor = presenter.getCursor();
        return !CursorUtils.isEmpty(cursor) && cursor instanceof NextEpisodeAD$INextEpisodeADInfo ? ((NextEpisodeAD$INextEpisodeADInfo) cursor).getNextScreenShot() : null;
    }

    //NextEpisodeAD

    @Override
    public void onPlayerReady() {
        // Player readiness is reported to the presenter as playback started.
        presenter.onPlaybackStarted();
    }

    @Override
    public void onPlaybackCompleted() {
        // TRAILER is read before it is cleared, because removePlayerFragment uses the flag to
        // decide the trailer button and must see it cleared so that the button can reappear.
        final boolean isTrailer = presenter.testFlag(TRAILER);
        presenter.removeFlag(TRAILER);
        removePlayerFragment();
        if (isTrailer) {
            // After a trailer, if the main item still cannot be played, the presenter re-evaluates
            // its flags from the current cursor.
            if (!presenter.testFlag(CAN_PLAY)) {
                presenter.handleFlagCondition(presenter.getCursor());
            }
        } else if(presenter.testFlag(CAN_PLAY)){
            presenter.setPlayButtonVisibility(View.VISIBLE);
            presenter.setPosterVisibility(View.VISIBLE);
        }

        presenter.onPlaybackCompleted();
    }

    /**
     * Null when the cursor is empty or does not implement IEntitledInfoCursor.
     */
    @Override
    public ContentValues getEntitledInfo() {
        final Cursor cursor = presenter.getCursor();
        return !CursorUtils.isEmpty(cursor) && cursor instanceof IEntitledInfoCursor ? ((IEntitledInfoCursor) cursor).getEntitledInfo() : null;
    }

    /**
     * The result arrives through the callback rather than as a return value.
     */
    @Override
    public void switchType() {
        OptedInHelper.checkActivatedOnTitleCard(getActivity(), new OptedInCallback(this));
    }

    /**
     * Start of the live asset as START_TIME plus station_recordingPadding times 1000; for example
     * a start of 1,000,000 and a padding of 30 give 1,030,000. Returns 0 when there is no
     * presenter, the cursor is empty or either column is null.
     */
    @Override
    public long getLiveAssetStart() {
        if (presenter != null) {
            final Cursor cursor = presenter.getCursor();
            if (!CursorUtils.isEmpty(cursor)) {
                Long startTime = CursorUtils.getLong("START_TIME", cursor);
                Long recordingPadding = CursorUtils.getLong("station_recordingPadding", cursor);
                if (startTime != null && recordingPadding != null) {
                    // The padding value is multiplied by 1000 before it is added.
                    return startTime + recordingPadding * 1000L;
                }
            }
        }
        return 0L;
    }

    /**
     * Returns END_TIME unchanged, or 0 when there is no presenter, the cursor is empty or the
     * column is null.
     */
    @Override
    public long getLiveAssetEnd() {
        if ((presenter != null) && !CursorUtils.isEmpty(presenter.getCursor())) {
            final Long endTime = CursorUtils.getLong("END_TIME", presenter.getCursor());
            return endTime != null ? endTime.longValue() : 0L;
        }
        return 0L;
    }

    /**
     * Forwarded to the presenter with the values unchanged.
     */
    @Override
    public void onSendToTVClick(ContentValues values) {
        presenter.onSendToTVClick(values);
    }

    @Override
    public boolean isLocked() {
        return presenter.isLocked();
    }

    @Override
    public void onShowTooltip(Tooltip tooltip) {
        presenter.onShowTooltip(tooltip);
    }

    @Override
    public void onHideTooltip() {
        presenter.onHideTooltip();
    }

    /**
     * Adds the flag directly to the current presenter; a later presenter swap does not carry it
     * over.
     */
    public void setFlag(Flag flag) {
        presenter.addFlag(flag);
    }

    public boolean isChangePresenterType() {
        return changePresenterType;
    }

    /**
     * The title and logo getters require an open, non-empty cursor that implements IDetailsCursor,
     * and return null otherwise.
     */
    @Override
    public String getMediaTitle() {
        final Cursor cursor = presenter.getCursor();
        return !CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof IDetailsCursor ? ((IDetailsCursor) cursor).getTitle() : null;
    }

    @Override
    public String getMediaProviderLogo() {
        final Cursor cursor = presenter.getCursor();
        return !CursorUtils.isClosed(cursor) && !CursorUtils.isEmpty(cursor) && cursor instanceof IDetailsCursor ? ((IDetailsCursor) cursor).getLogo() : null;
    }

    /**
     * True only when the playback info has REPLAY_TV_AVAILABLE equal to 1; a value of 0, a missing
     * key or no playback info give false.
     */
    @Override
    public boolean isMediaReplay() {
        if (presenter != null) {
            final ContentValues values = presenter.getPlayBackInfo();
            if (values != null) {
                final Integer result = values.getAsInteger("REPLAY_TV_AVAILABLE");
                // Comparing with the literal first keeps a null result from being unboxed.
                return result != null && 1 == result;
            }
        }
        return false;
    }

    /**
     * Blocks playback and opens the PIN screen over this card, unless a parental lock is still in
     * force, in which case the locked dialog is shown instead.
     */
    public void startPinFragment(final NorvaRenVerificationFragment$Type type) {
        // PIN_INVALID is set before anything else so that no restart path can start the player
        // while the check is pending.
        presenter.addFlag(PIN_INVALID);
        removePlayerFragment();
        final FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Fragment pinFragment;
            final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            final Fragment fragment = supportFragmentManager.findFragmentById(R.id.mainFragmentContainer);
            if (fragment != null && fragment instanceof CommonTitleCardFragment) {
                // A missing status preference defaults to unlocked, which skips the lock check and
                // goes straight to the PIN screen.
                String parentalStatus = PreferenceHelper.getString("norvaRen_status", CredentialsStatus.UNLOCKED.value());
                if (parentalStatus.equals(CredentialsStatus.LOCKED.value())) {
                    long currentMsec = ServerTimeUtils.getServerTime();
                    long parentalLockTimer = PreferenceHelper.getLong("norvaRen_time", 0L);
                    // Integer division truncates toward zero, and the added one rounds a partial
                    // minute up. For example, 90,000 ms left gives 1 + 1 = 2 minutes. While lock
                    // time remains, the locked dialog is shown and no pin screen is pushed.
                    long remainMinutes = (parentalLockTimer - currentMsec) / 60000L + 1L;
                    if (currentMsec < parentalLockTimer) {
                        TitleCardDialogHelper.showPinLockedDialog(getActivity(), remainMinutes);
                        return;
                    }
                }
                // The PIN fragment is added on top of this card in the main container and put on
                // the back stack, so going back returns to the card.
                pinFragment = NorvaRenVerificationFragment.newInstance(type);
                SlidingAnimationSupport.beginTransaction(activity, supportFragmentManager, true).add(R.id.mainFragmentContainer, pinFragment).addToBackStack(null).commit();
            }
        }
    }

    /**
     * The fragment is marked inactive before popping, so callbacks fired during the pop skip the
     * player teardown.
     */
    public void finishFragment() {
        if (getActivity() != null) {
            // Nothing happens at all when no activity is attached.
            fragmentActive = false;
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Reports the fragmentActive flag that onResume, onSaveInstanceState and finishFragment
     * maintain.
     */
    public boolean isActive() {
        return fragmentActive;
    }

    /**
     * Asks the current presenter for its content view, and hooks the sleep timer to this activity
     * and to a callback bound to this fragment.
     */
    @Override
    protected void onViewCreated(View view) {
        UiUtil.hideKeyboard(view);
        final View contentView = presenter.createView(getActivity(), getArguments(), view);
        final ViewGroup topContainer = (ViewGroup) view.findViewById(R.id.topContainer);
        // The content view is attached only when the top container is empty; after a presenter
        // swap the container already holds a child, so the new presenter's view is not added here.
        if (topContainer.getChildCount() == 0) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            topContainer.addView(contentView);
        }
        SleepTimerManager.instance.setActivity(getActivity());
        // This action is cleared again in onDestroy.
        SleepTimerManager.instance.setSleepTimerAction(new SleepTimerCallback(this));
    }

    /**
     * The loader configuration getters and callbacks below forward to whichever presenter is
     * current, so after a swap the loader's uri, projection, selection and order come from the new
     * presenter.
     */
    @Override
    public Uri getUri() {
        return presenter.getUri();
    }

    @Override
    public int getLoaderId() {
        return presenter.getLoaderId();
    }

    @Override
    public String[] getProjection() {
        return presenter.getProjection();
    }

    @Override
    public String[] getSelectionArgs() {
        return presenter.getSelectionArgs();
    }

    @Override
    public String getOrder() {
        return presenter.getOrder();
    }

    @Override
    public String getSelection() {
        return presenter.getSelection();
    }

    @Override
    public void showProgress() {
        presenter.showProgress();
    }

    @Override
    public void hideProgress() {
        presenter.hideProgress();
    }

    /**
     * A new creator instance is built on every call.
     */
    @Override
    public CursorModelCreator getCursorModelCreator() {
        return new CursorModelCreatorImpl(this);
    }

    /**
     * The loader manager comes from the presenter, not from this fragment.
     */
    @Override
    public LoaderManager getSupportLoaderManager() {
        return presenter.getSupportLoaderManager();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return presenter.onCreateLoader(id, bundle);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        presenter.onLoadFinished(cursorLoader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        presenter.onLoaderReset(cursorLoader);
    }

    /**
     * Shows the player for the given playback data, reusing the existing container when it can be
     * refreshed and otherwise creating and adding a new one.
     */
    public void handlePlayerInit(ContentValues playbackData) {
        // Null playback data leaves the card and all flags unchanged.
        if (playbackData != null) {
            presenter.addFlag(PLAYER_INIT);
            presenter.setProgressVisibility(getView(), View.GONE);
            final FragmentManager childFragmentManager = getChildFragmentManager();
            final Fragment playerContainerFragment = childFragmentManager.findFragmentById(R.id.playerContainerFragment);
            // An existing container that implements IControlFragmentHelper is updated and
            // refreshed in place instead of being replaced.
            if (playerContainerFragment != null && playerContainerFragment instanceof IControlFragmentHelper) {
                presenter.updatePlayBackInfo(playerContainerFragment, playbackData);
                ((IControlFragmentHelper) playerContainerFragment).refresh();
            } else {
                final CommonPlayerContainerFragment playerFragment = presenter.createPlayerFragment();
                presenter.updatePlayBackInfo(playerFragment, playbackData);
                // State loss is allowed here, so this commit does not fail when it runs after
                // state has been saved.
                childFragmentManager.beginTransaction().replace(R.id.playerContainerFragment, playerFragment).commitAllowingStateLoss();
            }
            presenter.setCurrentPlayingItemId(playbackData.getAsString("ID_AS_STRING"));
            presenter.hideToast();
            presenter.setPosterVisibility(View.INVISIBLE);
            presenter.setPlayButtonVisibility(View.GONE);
            // The player is now running, so the pending restart request is cleared, and onResume
            // will not start it again.
            presenter.removeFlag(RESTART_PLAYER);
            if (presenter.testFlag(TRAILER)) {
                presenter.setTrailerButtonVisibility(View.GONE);
            } else if (presenter.testFlag(HAS_TRAILER_BUTTON)) {
                presenter.setTrailerButtonVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The playback lifecycle callbacks below forward to the current presenter without any change.
     */
    @Override
    public void onPlaybackStart() {
        presenter.onPlaybackStart();
    }

    @Override
    public void onPlaybackResume() {
        presenter.onPlaybackResume();
    }

    @Override
    public void onPlaybackPause() {
        presenter.onPlaybackPause();
    }

    @Override
    public void onPlaybackStop() {
        presenter.onPlaybackStop();
    }

    @Override
    public void onScrub() {
        presenter.onScrub();
    }

    /**
     * Applies only when the bandwidth feature is enabled and a player fragment exists.
     */
    public void setManualBandwidth(final boolean packageHasCellular) {
        if (VersionUtils.isBandwidthEnabled()) {
            final CommonPlayerContainerFragment mPlayerContainer = getCommonPlayerContainerFragment();
            if (mPlayerContainer != null) {
                final BasePlayerFragment mPlayerFragment = mPlayerContainer.getPlayerFragment();
                if (mPlayerFragment != null) {
                    // With a cellular package the bandwidth3g preference is used, defaulting to
                    // 4,000,000; without one the fixed 4,000,000 is applied.
                    mPlayerFragment.setBandwidth(packageHasCellular ? PreferenceHelper.getInt("bandwidth3g", 4000000)
                            : 4000000);
                }
            }
        }
    }

}
