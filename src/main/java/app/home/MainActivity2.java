/*
 * Runs the main drawer screen: a left navigation menu inside a drawer, a content container whose
 * top fragment is the current page, and an app bar plus tab strip whose blur, scroll and width
 * modes follow that fragment. Launch and new intents pass through readOfflineMode,
 * handleLaunchIntent, cancelNotification and clearIntentExtras, in that order. Page choices from
 * the navigator, shortcuts and deep links end in showLayout, which builds a PageFragment,
 * LayoutTabFragment or settings fragment. After each back-stack change, backStackListener works
 * out the navigation icon, title, download bar and app bar again. The inherited menuLocked flag
 * holds the offline state: readOfflineMode sets it, and onConnectivityChanged locks or unlocks the
 * drawer from it. Receivers are registered in onResume and onStart and removed again in onPause
 * and onStop.
 */
package app.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralrevex.horizon.ui.tabs.HznTabView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.cq.AppPage;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;
import com.ralrevex.orionandroid.uicomponents.behaviors.appbar.DefaultAppBarBehaviour;
import com.ralrevex.orionandroid.uicomponents.behaviors.appbar.ExpandableAppBarBehavior;

import java.io.File;
import java.security.AccessController;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Lazy;
import app.companion.model.CompanionController;
import app.permission.PermissionChecker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.koin.java.KoinJavaComponent;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import app.activity.ActivityCallbacks;
import futures.FutureApplyQueue;
import image.BitmapProcessor;
import app.cacheloader.DownloadBarProvider;
import callback.Callback2;
import app.companion4.CompanionLayoutHost;
import app.companion4.NavigationFragment;
import app.companion4.NavigationStateHolder;
import app.companion4.OutageDialogController;
import app.companion4.PlaybackEventListener;
import app.companion4.PlayerBaseActivity;
import app.condition.ConditionPlaceholder;
import ui.sheet.ActiveStateSource;
import ui.sheet.Dismissible;
import app.behavior.PageBehavior;
import app.content.ContentCallbacks;
import app.content.ContentFragment;
import cq.CqLayoutProvider;
import app.util.text.StringHelper;
import app.cq.remote.CqDataSource;
import cq.CqRepository;
import app.cq5.ConfigProvider;
import app.crashlytics2.CrashReporter;
import app.deeplink2.DeepLinkRouter;
import app.devices.MyDevicesManager;
import app.error.ErrorHandler;
import app.error.RequestRegistry;
import app.launch.PlayerLauncher;
import app.offline3.OfflineDownloadsManager;
import app.tracking.TrackingReporter;
import app.diagnostics2.PlaybackDiagnostics;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.dialog4.DialogContent;
import ui.dialog.DialogController;
import app.download5.DownloadBarContract;
import app.downloadbar.DownloadBarView;
import com.ralrevex.horizon.ui.drawer.NavigationDrawer;
import capabilities.DeviceFeatures;
import app.flow.FlowSelection;
import app.fullscreen.FullScreenFragment;
import garlelin.GarleLinMessageHandler;
import app.guide.tracking.GridTracker;
import app.guide.update.EpgGridFragment;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.image.ImageConfig;
import app.image.DiskCacheStrategy;
import app.image4.ImageBinder;
import app.image5.ImageLoader;
import app.image5.ViewBitmapTarget;
import app.intents.IntentRouter;
import language.LanguageViewModel;
import app.layout.PageListener;
import app.layout3.LayoutTabFragment;
import app.layout3.PageFragment;
import menu.MenuItem;
import menu.MenuRefresher;
import app.network.receiver.ConnectivityReceiver;
import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;
import app.offline.OfflineViewingSettings;
import app.offline.dialog.DialogAction;
import app.offline.dialog.DialogActionListener;
import app.offline.download.Refreshable;
import app.offline.download.OfflinePinController;
import app.offline.pin.Refreshable2;
import app.offline4.DownloadStateSyncTask;
import app.norvaren.PinInputCallback;
import app.permission3.PermissionsRefresher;
import app.pin.PinFragment;
import app.playback.PlaybackColors;
import app.playback.ViewUtils;
import app.playback.session.PlaybackSession;
import launcher.DeepLinkNavigator;
import launcher.PlayerProvider;
import app.playback10.PlayerControl;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.data.repository.ContentRepository;
import app.dvr.recordings.RecordingRepository;
import app.refresh.Refreshable3;
import app.replay3.ReplayTracker;
import app.screens.ScreenLauncher;
import app.scroll.ConditionChecker;
import app.playback7.SessionService;
import app.session3.SessionHelper;
import app.settings.SettingsStore;
import appsettings.AppSettingsProvider;
import app.settings2.SettingsFragment3;
import app.settings2.SettingsHost;
import app.settings2.ConfigDefinition;
import app.shared.SharedHolder;
import app.shortcuts.ShortcutAction;
import app.shortcuts.ShortcutHelper;
import app.signin.SignInErrorDialog;
import navigation.Host;
import tabs.TabController;
import tabs.TabItem;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import time.ClockService;
import app.ui2.VisibilityListener;
import app.util.CommonExtensionsKt;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.util2.AppUtils;

/**
 * Lint's check for an activity missing from the manifest is suppressed. The class is abstract, so
 * only a concrete subclass can be launched.
 */
@SuppressLint("Registered")
public abstract class MainActivity2 extends BaseMenuActivity implements PlaybackEventListener, ConnectivityReceiver.ConnectivityListener,
        Refreshable, VisibilityListener, CompanionLayoutHost, PageListener, LayoutTabFragment.LayoutListener, PlayerProvider, ActivityCallbacks, Refreshable2,
        ContentCallbacks, AppBarLayout.OnOffsetChangedListener, ImageBinder, PinInputCallback, DialogActionListener, Dismissible, TabController,
        page.PageHost, app.search.SearchHost {

    public static final String TAG = MainActivity2.class.getSimpleName();

    /**
     * Which navigation icon the toolbar shows. It is saved in onSaveInstanceState, read back in
     * onCreate and applied again by attachLeftMenu.
     */
    public enum NavIconType {
        BACK_ARROW,
        HAMBURGER
    }

    /**
     * Shortcut action taken from a launcher-shortcut intent. It waits here until the left menu can
     * navigate, and navigateToPendingPage sets it back to null once it has been used.
     */
    public ShortcutAction mPendingPage;

    /**
     * Layout last shown by showLayout. It is compared against the next request to skip a redundant
     * fragment swap, saved under PRESELECTED_LAYOUT, and nulled by onBackOfficeChanged so that the
     * next showLayout cannot short-circuit.
     */
    public Layout mCurrentLayout;
    /**
     * Arguments last shown by showLayout, saved under LAYOUT_ARGUMENTS. A null value counts as a
     * language change in showLayout, so the first call always builds a fragment.
     */
    public LayoutArguments mLayoutArguments;

    public FrameLayout contentContainer;
    public FlowDialogPresenter flowDialog;
    public HznTabView tabView;
    public LinearLayout toolbarContainer;
    public AppBarLayout appBarLayout;
    public View toolbarTitleLogo;
    public RealtimeBlurView toolbarBlurView;
    public View toolbar2;

    // appbar states
    public int blurMode;
    /**
     * 1 (or any active ActiveStateSource) pins the toolbar with no scroll flags; 2 scrolls it away
     * and brings it back on any downward scroll; 3 also lets it collapse down to its minimum
     * height.
     */
    public int appBarMode;
    /**
     * 2 removes the content's CoordinatorLayout behavior. 1 together with appBarMode 2 selects
     * ExpandableAppBarBehavior. Any other combination gets DefaultAppBarBehaviour; see
     * appBarBehaviorUpdater.
     */
    public int scrollMode;
    /**
     * 2 makes the toolbar wrap its content; any other value makes it match its parent's width.
     */
    public int toolbarWidthMode;

    public NavIconType navIconType;
    /**
     * Navigation fragment in R.id.left_menu, typed as PlayerBaseActivity and cast to
     * NavigationFragment where menu-only calls are needed. Once attachLeftMenu has run, it is
     * never null.
     */
    public PlayerBaseActivity leftMenu;

    // GUESS: this screen has nothing to continue after an outage check (LaunchActivity's
    // controller continues its navigation), so onContinue does nothing.
    public final OutageDialogController outageDialog = new OutageDialogController(this, new app.functional2.Function0() {
        @Override
        public Object invoke() {
            return Unit.INSTANCE;
        }
    });

    /**
     * Found in onCreate. When present, the window switches to stable fullscreen layout and its
     * insets are applied after the first layout.
     */
    public View coordinatorContainer;
    /**
     * Value stored by onLanguageSet and read once by onLoadingChanged, which always sets it back
     * to null.
     */
    public String pendingScreen;
    public NavigationDrawer drawer;
    /**
     * True from onCreate or onResume until onPause or onDestroy. clearChildBackStack pops only
     * while it holds, and showContinueWatchingFragment adds a screen only while it holds.
     */
    public boolean resumed;
    /**
     * Latest vertical offset from onOffsetChanged. AppBarLayout reports 0 when fully expanded and
     * negative values as the bar scrolls up.
     */
    public int appBarOffset;
    public boolean hasPendingFlag;
    /**
     * Created on the first onResume in which isConfigUnlocked holds. onPause unregisters its
     * receiver under the same check, so registration and removal stay paired.
     */
    public PlaybackDiagnostics networkReceiver;
    /**
     * Page item last applied by showLayout. Its isDisplayLogo flag decides whether
     * backStackListener shows the logo banner.
     */
    public MenuItem currentPageState;

    /**
     * Looked up lazily by attachDownloadBar, handed to the download-bar manager in onStart and
     * onRestart, and removed from it in onStop.
     */
    public DownloadBarView downloadBar;
    /**
     * Created in onCreate before super.onCreate. It holds the selected page, layout and arguments
     * that the getters and setters below read and write.
     */
    public NavigationStateHolder layoutState;
    public ViewGroup leftMenuContainer;
    /**
     * Connectivity state seen by the previous onConnectivityChanged. An offline-to-online
     * transition resumes the pending offline-pin work.
     */
    public boolean wasOffline;
    /**
     * Recording-count task, started only on a fresh start (no saved state) and observed by
     * layoutObserver.
     */
    public CancellableTask<Integer> subscription;

    /**
     * Each Koin lazy resolves its dependency on the first getValue call, so these fields cost
     * nothing until they are used.
     */
    public final Lazy<ActiveStateSource> configLazy = KoinJavaComponent.inject(ActiveStateSource.class);
    public final Lazy<AppSettingsProvider> analyticsLazy = KoinJavaComponent.inject(AppSettingsProvider.class);
    public final Lazy<PlayerControl> playerLazy = KoinJavaComponent.inject(PlayerControl.class);
    public final Lazy<PlaybackSession> syncLazy = KoinJavaComponent.inject(PlaybackSession.class);
    public final Lazy<DeviceFeatures> downloadLazy = KoinJavaComponent.inject(DeviceFeatures.class);
    public final Lazy<CqRepository> cqLazy = KoinJavaComponent.inject(CqRepository.class);
    public final Lazy<DeepLinkRouter> flowLazy = KoinJavaComponent.inject(DeepLinkRouter.class);
    public final Lazy<Host> startupLazy = KoinJavaComponent.inject(Host.class);
    public final Lazy<BitmapProcessor> screenshotLazy = KoinJavaComponent.inject(BitmapProcessor.class);
    public final Lazy<MyDevicesManager> mediaLazy = KoinJavaComponent.inject(MyDevicesManager.class);
    public final Lazy<OfflineViewingSettings> deviceLazy = KoinJavaComponent.inject(OfflineViewingSettings.class);
    public final Lazy<SessionService> telemetryLazy = KoinJavaComponent.inject(SessionService.class);
    public final Lazy<FutureApplyQueue> drawerLockLazy = KoinJavaComponent.inject(FutureApplyQueue.class);
    public final Lazy<PermissionsRefresher> cacheLazy = KoinJavaComponent.inject(PermissionsRefresher.class);
    public final Lazy<ReplayTracker> pollLazy = KoinJavaComponent.inject(ReplayTracker.class);
    public final Lazy<DownloadBarContract> mDownloadBarManagerLazy = KoinJavaComponent.inject(DownloadBarContract.class);
    /** The layout lookup's permissions (navigator, the epg layout, DownloadResultHandler) and the offline player's controller. */
    public final Lazy<PermissionChecker> layoutSettings = KoinJavaComponent.inject(PermissionChecker.class);
    public final Lazy<CompanionController> downloadRepository = KoinJavaComponent.inject(CompanionController.class);
    public final Lazy<CqDataSource> cqDataSourceLazy = KoinJavaComponent.inject(CqDataSource.class);
    public final Lazy<ContentRepository> recordingServiceLazy = KoinJavaComponent.inject(ContentRepository.class);
    public final Lazy<OfflineDownloadsManager> dataSyncLazy = KoinJavaComponent.inject(OfflineDownloadsManager.class);
    public final Lazy<PlayerLauncher> loginLazy = KoinJavaComponent.inject(PlayerLauncher.class);
    public final Lazy<RequestRegistry> pendingCallbacksLazy = KoinJavaComponent.inject(RequestRegistry.class);
    public final Lazy<TrackingReporter> analyticsTrackerLazy = KoinJavaComponent.inject(TrackingReporter.class);
    public final Lazy<mqtt2.ConnectionManager> messagingLazy = KoinJavaComponent.inject(mqtt2.ConnectionManager.class);
    /**
     * View model scoped to this activity and created on first access. Only syncLanguage uses it.
     */
    public final Lazy<LanguageViewModel> languageViewModelLazy = ViewModelCompat.viewModel(this, LanguageViewModel.class);

    /**
     * One animator shared by every animateAppBarOffset call. Its update listeners are cleared
     * before each run so that old listeners don't pile up.
     */
    public final ValueAnimator appBarAnimator = ValueAnimator.ofInt();

    /**
     * Runs on the main thread. onPause calls removeCallbacksAndMessages(null), which drops
     * anything still queued, such as an ApplyLayoutRunnable posted by openLayoutPage or
     * onPageSelected.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports to this activity as its ConnectivityListener. It is registered in onResume and
     * unregistered in onPause.
     */
    public final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * Local-broadcast receiver for BROADCAST_SHOW_EOS_WELCOME_MESSAGE, active only between
     * onResume and onPause.
     */
    public final BroadcastReceiver eosReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast starts a new subscription check, and WelcomeResultHandler receives
            // its result.
            recordingServiceLazy.getValue().isSubscribed().start(new WelcomeResultHandler(MainActivity2.this));
        }
    };

    /**
     * Built during field initialisation, so cqLazy and layoutSettings are resolved when the
     * activity object is constructed, before onCreate. handleLaunchIntent, navigateToPendingPage
     * and the PageListener methods drive it with page type strings such as "epg" or "recordings".
     */
    public final PageListener navigator = new CqLayoutProvider(cqLazy.getValue(), layoutSettings.getValue(), new LayoutWrapperHandler(this),
        new ShowListPostAction(this), new PresenterProvider(this));

    /**
     * Installed on the drawer when it opens and reset when it closes. Its callback resets the
     * delegate first and then closes the drawer.
     */
    public final MenuFocusAccessibilityDelegate drawerAccessibility = new MenuFocusAccessibilityDelegate(R.id.left_menu, R.id.activity_coordinator_container, new Function0() {
        @Override
        public Object invoke() {
            MainActivity2.this.drawer.resetAccessibilityDelegate();
            MainActivity2.this.closeDrawer();
            return Unit.INSTANCE;
        }
    });

    /**
     * Takes the offline dialog actions, resumePending and activity results. Its receivers are
     * registered in onStart and unregistered in onStop.
     */
    public final OfflinePinController sessionController = new OfflinePinController(this, mediaLazy, dialogControllerLazy);

    public final Runnable closeDrawerTask = new Runnable() {
        @Override
        public void run() {
            closeDrawer();
        }
    };

    /**
     * Subscriber for the recording count started in onCreate.
     */
    public final ActiveSubscriber<Integer> layoutObserver = new RecordingsHandler();

    /**
     * The recording count's subscriber; NotificationViewFactory and RecordingsClickListener reach
     * the activity through host.
     */
    public final class RecordingsHandler implements ActiveSubscriber<Integer> {
        public final MainActivity2 host = MainActivity2.this;

        /**
         * Waits until leftMenuContainer has been laid out, then hands the count to
         * NotificationViewFactory, which gets this handler as well.
         */
        @Override
        public void onResult(final Integer recordingCount) {
            ViewFragmentKt.doOnLaidOut(leftMenuContainer, new NotificationViewFactory(this, recordingCount));
        }

        /**
         * A failed count is dropped, and the menu gets no count view.
         */
        @Override
        public void onError(final Throwable throwable) {
        }

        /**
         * Reports whether the activity is still alive, using isActivityAlive.
         */
        @Override
        public boolean isActive() {
            return CommonExtensionsKt.isActivityAlive(MainActivity2.this);
        }
    }

    /**
     * Runs after every change to the activity's back stack. It moves the download bar, navigation
     * icon, title, app bar, tab strip and toolbar height along with the new top fragment in
     * R.id.content.
     */
    public FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final Fragment f = fragmentManager.findFragmentById(R.id.content);

            updateDownloadBarForTop();

            // the hamburger is shown only when nothing is stacked above the current screen
            boolean showHamburger;
            // A settings host is the top level only when both its own manager's stack and its
            // child stack are empty. For example, a single child entry (count 1) gives a back
            // arrow.
            if (f instanceof SettingsHost) {
                int backStackCount = f.getFragmentManager().getBackStackEntryCount();
                int childBackStackCount = f.getChildFragmentManager().getBackStackEntryCount();
                showHamburger = backStackCount <= 0 && childBackStackCount <= 0;
            } else {
                showHamburger = getSupportFragmentManager().getBackStackEntryCount() == 0;
            }

            // While a PinFragment is present, the navigation icon is left as it is.
            if (fragmentManager.findFragmentByTag(PinFragment.TAG) == null) {
                if (showHamburger) {
                    showHamburgerIcon();
                } else {
                    showBackArrow();
                }
            }

            // With an empty container, only the icon above is updated.
            if (f == null) {
                return;
            }

            // The logo banner appears only on the top level of a page whose menu item has
            // isDisplayLogo set.
            boolean shouldShowBanner = currentPageState != null && currentPageState.isDisplayLogo && showHamburger;

            MainActivity2.this.getSupportActionBar().setDisplayShowTitleEnabled(!shouldShowBanner);

            if (shouldShowBanner) {
                showLogoTitle();
                MainActivity2.this.setTitle("");
            } else if (f instanceof SettingsHost
                && ((SettingsHost) f).getSettingsItem() != null) {
                hideToolbarLogo();
            } else if (f instanceof ContentFragment) {
                hideToolbarLogo();
                final String title = ((ContentFragment) f).getTitle();
                final String posterUrl = ((ContentFragment) f).getSubtitle();
                // A ContentFragment's subtitle is treated as an image URL. If it is empty, the
                // title is shown as text. Otherwise the image is loaded into toolbarTitleLogo, and
                // the error listener is built with the title.
                if (TextUtils.isEmpty(posterUrl)) {
                    MainActivity2.this.setTitle(title);
                } else {
                    ImageLoader imageLoader = ImageLoader.from(MainActivity2.this);
                    imageLoader.load2(posterUrl);
                    imageLoader.setBitmapListener(new PosterImageSetter(MainActivity2.this));
                    imageLoader.setErrorListener(new TitleUpdater(MainActivity2.this, title));
                    // Caches the downloaded source and prefers 2-byte RGB_565 pixels over 4-byte
                    // ARGB to cut the bitmap's memory.
                    imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
                    imageLoader.setDecodeFormat(ImageConfig.PREFER_RGB_565);
                    View view = toolbarTitleLogo;
                    imageLoader.buildRequest().into(new ViewBitmapTarget(imageLoader, view));
                }
            } else {
                MainActivity2.this.getToolbar().hideCenterImage();
                MainActivity2.this.hideToolbarLogo();
            }

            // force is false, so the behavior change is posted rather than applied in this
            // callback.
            MainActivity2.this.updateAppBarForFragment(f, false);
            if (f instanceof EpgGridFragment) {
                GridTracker.onGridShown((EpgGridFragment) f);
            }

            View rootView = findViewById(android.R.id.content).getRootView();
            // When the ActiveStateSource reports active, nothing in the window holds accessibility
            // focus, and a settings host is on top, dismiss() moves focus to the left menu or the
            // toolbar's navigation button.
            if (MainActivity2.this.configLazy.getValue().isActive() && rootView != null && AppUtilsKt.findAccessibilityFocused(rootView) == null && f instanceof SettingsHost) {
                dismiss();
            }

            // The tab strip is shown only for LayoutTabFragment. reset() applies the same rule.
            if (f instanceof LayoutTabFragment) {
                ViewFragmentKt.setVisible(tabView);
            } else {
                ViewFragmentKt.setGone(tabView);
            }

            // Runs after the tab visibility is set, because the minimum height depends on whether
            // the tabs are visible.
            MainActivity2.this.updateToolbarMinHeight(appBarMode);
        }
    };

    /**
     * Chooses the CoordinatorLayout behavior of the content container from scrollMode and
     * appBarMode. It runs posted to the app bar, or at once when forced.
     */
    public final Runnable appBarBehaviorUpdater = new Runnable() {
        @Override
        @SuppressWarnings("rawtypes")
        public void run() {
            final boolean isActive = MainActivity2.this.configLazy.getValue().isActive();

            // Example: scrollMode 1 with appBarMode 2 and an inactive state gives the expandable
            // behavior. scrollMode 1 with appBarMode 3 falls through to the default one.
            if (scrollMode == 2) {
                ((CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams()).setBehavior(null);
            } else if (scrollMode == 1 && appBarMode == 2 && !isActive) {
                ((CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams()).setBehavior(new ExpandableAppBarBehavior());
            } else {
                ((CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams()).setBehavior(new DefaultAppBarBehaviour());
            }

            // The new behavior takes effect only on the next layout pass.
            contentContainer.requestLayout();
            // Bottom padding is taken from the app bar, through computeInset, each time the
            // behavior is chosen again.
            contentContainer.setPadding(contentContainer.getPaddingLeft(), contentContainer.getPaddingTop(), contentContainer.getPaddingRight(), DefaultAppBarBehaviour.computeInset(appBarLayout));
        }
    };

    public MainActivity2() {
        super(0);
    }

    /**
     * Adds the settings screen for the given section on top of the content with no tag, then
     * passes "settings" to the navigation fragment's openSettingsDeferred.
     */
    public void openSettingsSection(final ConfigDefinition name) {
        ViewFragmentKt.addFragmentWithTag(getSupportFragmentManager(), R.id.content, SettingsFragment3.newInstance2(name), null);

        if (leftMenu != null) {
            ((NavigationFragment) leftMenu).openSettingsDeferred("settings");
        }
    }

    /**
     * When tabletLazy's canOpen holds for this activity, the menu is told through pausePlayback
     * and updateState. Otherwise the toolbar gets a back icon. The chosen type is recorded in
     * either case so that it can be saved and replayed.
     */
    @Override
    public void showBackArrow() {
        if (tabletLazy.getValue().canOpen(this)) {
            if (leftMenu != null) {
                leftMenu.pausePlayback();
                leftMenu.updateState();
            }
        } else {
            getToolbar().setNavigationBackIcon(new BackArrowClickListener(this));
        }

        navIconType = NavIconType.BACK_ARROW;
    }

    /**
     * Only stores the offset. animateAppBarOffset reads it later.
     */
    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {
        appBarOffset = i;
    }

    /** A page's tab shows new content: the toolbar comes back in full. */
    @Override
    public void onPageContentChanged() {
        expandToolbar();
    }

    /** The page opens on this tab. */
    @Override
    public void setDefaultTabIndex(int index) {
        selectTab(index);
    }

    /**
     * Does nothing without an action bar. The blur view comes back only in blur mode 2, because
     * mode 1 keeps it hidden.
     */
    @Override
    public void expandToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            appBarLayout.setExpanded(true);

            if (blurMode == 2) {
                toolbarBlurView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Changes only the app bar mode and keeps the other three modes. Passing false posts the
     * behavior update.
     */
    @Override
    public void onAppBarModeChanged(int appBarMode) {
        applyAppBarState(blurMode, appBarMode, scrollMode, toolbarWidthMode, false);
    }

    /**
     * Hides the blur view whatever the blur mode is. expandToolbar brings it back for mode 2.
     */
    @Override
    public void collapseToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            toolbarBlurView.setVisibility(View.GONE);
            appBarLayout.setExpanded(false);
        }
    }

    @Override
    public void refresh() {
        ViewFragmentKt.setGone(tabView);
    }

    /**
     * Moves accessibility focus to the first tab, or to the whole tab layout when there are no
     * tabs.
     */
    @Override
    public void clearTabs() {
        HznTabView view = tabView;
        TabLayout.Tab tab = view.tabLayout.getTabAt(0);
        if (tab != null) {
            AppUtilsKt.requestAccessibilityFocus(tab.view);
        } else {
            AppUtilsKt.requestAccessibilityFocus(view.tabLayout);
        }
    }

    @Override
    public void selectTab(int position) {
        tabView.setSelectedTab(position);
    }

    @Override
    public int getSelectedPosition() {
        return tabView.getCurrentActiveTabIndex();
    }

    /**
     * Always reports -1 instead of counting the tabs.
     */
    @Override
    public int getItemCount() {
        return -1;
    }

    /**
     * Returns the window's root content id, android.R.id.content, not R.id.content where pages are
     * placed.
     */
    @Override
    public int getContainerId() {
        return android.R.id.content;
    }

    @Override
    public void removeOnTabSelectedListener(final TabLayout.OnTabSelectedListener listener) {
        tabView.tabLayout.removeOnTabSelectedListener(listener);
    }

    @Override
    public void addOnTabSelectedListener(final TabLayout.OnTabSelectedListener listener) {
        tabView.tabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Slides the app bar from its stored offset back to 0 over 400 ms with deceleration, by
     * setting the behavior's offset directly. For example, an offset of -120 animates through
     * -120…0. At 0 the bar is already fully shown, so nothing runs.
     */
    @Override
    public void animateAppBarOffset() {
        if (appBarOffset == 0) {
            return;
        }
        // Without an AppBarLayout.Behavior attached, there is nothing to animate.
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            appBarAnimator.setInterpolator(new DecelerateInterpolator());
            appBarAnimator.removeAllUpdateListeners();
            appBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    behavior.setTopAndBottomOffset((Integer) animator.getAnimatedValue());
                }
            });
            appBarAnimator.setIntValues(appBarOffset, 0);
            appBarAnimator.setDuration(400);
            appBarAnimator.start();
        }
    }

    /**
     * Returns false before onCreate has found the views, or when all four modes equal the current
     * ones. Otherwise it stores the new modes, restyles the app bar and returns true.
     * updateAppBarForFragment treats false as "same look" and only animates the bar back into
     * view.
     */
    public final boolean applyAppBarState(final int blur, final int appBar, final int scroll, final int toolbarWidth, boolean force) {
        if (contentContainer == null) {
            return false;
        }

        if (blurMode == blur && appBarMode == appBar && scrollMode == scroll && toolbarWidthMode == toolbarWidth) {
            // nothing changed
            return false;
        }

        blurMode = blur;
        appBarMode = appBar;
        scrollMode = scroll;
        toolbarWidthMode = toolbarWidth;

        // Blur mode 1: no blur view and a transparent bar. Mode 2: blur view shown over the
        // DarknessOpacity60 color. Other values leave both untouched.
        switch (blur) {
            case 1:
                toolbarBlurView.setVisibility(View.GONE);
                appBarLayout.setBackgroundColor(CommonExtensionsKt.getColorCompat(this, R.color.transparent));
                break;
            case 2:
                toolbarBlurView.setVisibility(View.VISIBLE);
                appBarLayout.setBackgroundColor(CommonExtensionsKt.getColorCompat(this, R.color.DarknessOpacity60));
                break;
        }

        // The layout params object is read from the view and reused, so an appBar value outside
        // 1–3 keeps the previous scroll flags.
        final AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbarContainer.getLayoutParams();
        final boolean isActive = configLazy.getValue().isActive();

        // An active ActiveStateSource pins the toolbar whatever the mode. Mode 3 adds
        // EXIT_UNTIL_COLLAPSED, so the toolbar stops at its minimum height, which
        // updateToolbarMinHeight sets to the tab height.
        if (appBar == 1 || isActive) {
            // no flags
            lp.setScrollFlags(0);
        } else {
            switch (appBar) {
                case 3:
                    lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                    break;
                case 2:
                    lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                    break;
            }
        }

        // The params have to be set again for the new scroll flags to reach the AppBarLayout.
        toolbarContainer.setLayoutParams(lp);
        updateToolbarMinHeight(appBar);

        final ViewGroup.LayoutParams lp2 = toolbar2.getLayoutParams();
        // toolbarWidth 2 wraps the toolbar; 1 or any other value fills the width.
        if (toolbarWidth == 2) {
            lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        toolbar2.setLayoutParams(lp2);
        appBarLayout.requestLayout();

        // force runs the behavior update at once, as onCreate does after recreation. Otherwise any
        // pending run is removed and one is posted, so several calls in one frame collapse into a
        // single run after layout.
        if (force) {
            appBarBehaviorUpdater.run();
        } else {
            // delayed change
            appBarLayout.removeCallbacks(appBarBehaviorUpdater);
            appBarLayout.post(appBarBehaviorUpdater);
        }
        return true;
    }

    /**
     * Same coalescing as the non-forced path of applyAppBarState: at most one queued run.
     */
    @Override
    public void refreshAppBarBehavior() {
        appBarLayout.removeCallbacks(appBarBehaviorUpdater);
        appBarLayout.post(appBarBehaviorUpdater);
    }

    /**
     * Applies the fragment's app bar modes and, if it is eligible, hands it the download bar.
     */
    @Override
    public void onFragmentChanged(final Fragment f) {
        updateAppBarForFragment(f, false);
        if (shouldShowDownloadBar(f)) {
            updateDownloadBar((DownloadBarProvider) f);
        }
    }

    /**
     * Only a ContentFragment supplies modes; any other fragment leaves the app bar as it is.
     */
    public final void updateAppBarForFragment(Fragment fragment, boolean force) {
        if (fragment instanceof ContentFragment) {
            ContentFragment contentFragment = (ContentFragment) fragment;
            // An unchanged look still scrolls a partly hidden bar back into view.
            if (!applyAppBarState(contentFragment.getBlurMode(), contentFragment.getAppBarMode(),
                    contentFragment.getScrollMode(), contentFragment.getToolbarWidthMode(), force)) {
                animateAppBarOffset();
            }
            if (contentFragment.isToolbarExpanded()) {
                expandToolbar();
            } else {
                // For a collapsed toolbar, when the state is not active, the fragment's root stops
                // taking the system window insets as padding.
                if (!configLazy.getValue().isActive() && fragment.getView() != null) {
                    fragment.getView().setFitsSystemWindows(false);
                }
                collapseToolbar();
            }
        }
    }

    @Override
    public MenuItem getLayoutModel() {
        return layoutState.selectedPage;
    }

    @Override
    public void setLayoutModel(final MenuItem model) {
        layoutState.selectedPage = model;
    }

    /**
     * Null while no page has been selected.
     */
    @Override
    public String getPageName() {
        MenuItem model = layoutState.selectedPage;
        return model != null ? model.page.getId() : null;
    }

    @Override
    public Layout getCurrentLayout() {
        return layoutState.layout;
    }

    /**
     * DeepLinkNavigator that carries this activity. A new one is made for each getPlayer call and
     * each deep link.
     */
    public class DeepLinkCallback implements DeepLinkNavigator {
        public final MainActivity2 activity = MainActivity2.this;
    }

    @Override
    public DeepLinkNavigator getPlayer() {
        return new DeepLinkCallback();
    }

    /**
     * Checks each known action in turn; the checks don't exclude each other. The result is true
     * when a download-tab, recordings, EPG, deep-link or profile-setup step ran. The
     * account-settings action opens settings without setting the flag, so onNewIntent then still
     * attaches or refreshes the left menu.
     */
    public final boolean handleLaunchIntent(Intent intent) {

        boolean intendHandled = false;

        // When the config reports purchased, CQ data is requested and DownloadResultHandler takes
        // the intent; otherwise only the left menu is attached.
        if (isDownloadTabIntent(intent)) {
            if (!getHorizonConfig().loadPurchased()) {
                attachLeftMenu();
            } else {
                cqLazy.getValue().subscribe(new DownloadResultHandler(this, intent));
            }
            intendHandled = true;
        }

        // The recordings page opens only when playback is allowed.
        if ("ACTION_OPEN_RECORDING_PAGE".equals(intent.getAction()) &&
                getHorizonConfig().isPlaybackAllowed()) {
            navigator.onPageUpdated("recordings", null);
            intendHandled = true;
        }

        if ("ACTION_OPEN_EPG".equals(intent.getAction())) {
            navigator.onPageUpdated("epg", null);
            intendHandled = true;
        }

        if ("ACTION_OPEN_ACCOUNT_AND_PROFILES_SETTINGS".equals(intent.getAction())) {
            hideToolbarLogo();
            openSettingsSection(ConfigDefinition.ACCOUNT_AND_PROFILES);
        }

        // The router gets the intent, the fragment manager and a fresh DeepLinkCallback. The
        // stored pending deep link is overwritten once the router has it.
        DeepLinkRouter router = flowLazy.getValue();
        if (router.isDeepLink(intent)) {
            router.handleDeepLink(this, getSupportFragmentManager(), intent, new DeepLinkCallback());
            settingsLazy.getValue().setPendingDeepLink("");
            intendHandled = true;
        }

        // Profile setup: the flow on the activity's own intent is reset to DEFAULT, so a later
        // read of getIntent() does not start setup again.
        if (FlowSelection.FlowType.SETUP_PROFILES.equals(intent.getParcelableExtra("SELECTED_FLOW"))) {
            CommonExtensionsKt.putParcelableExtra(getIntent(), "SELECTED_FLOW", FlowSelection.FlowType.DEFAULT);
            intendHandled = true;

            if (leftMenu == null) {
                attachLeftMenu();
            }

            // If the menu isn't in the foreground, the account screen waits for the menu's prepare
            // callback, which also removes itself. Otherwise it opens at once.
            if (!leftMenu.isInForeground()) {
                leftMenu.showAdsInfo(new MenuRefresher() {
                    @Override
                    public void prepare() {
                        openAccountAndProfiles();
                        leftMenu.showAdsInfo(null);
                    }
                });
            } else {
                openAccountAndProfiles();
            }
        }

        return intendHandled;
    }

    /**
     * Notifies the left menu through showError, then calls onDone on every top-level fragment that
     * implements Callback2.
     */
    @Override
    public void onDoneRequested() {
        if (leftMenu != null) {
            leftMenu.showError();
        }

        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof Callback2) {
                ((Callback2) f).onDone();
            }
        }
    }

    /**
     * Goes depth first: each child's own child stacks are cleared before f's child stack is
     * popped, one entry per count. For example, 3 entries give pops for j = 3, 2, 1.
     */
    public void clearChildBackStack(final Fragment f) {
        if (f == null) {
            return;
        }

        final List<Fragment> childFragments = f.getChildFragmentManager().getFragments();
        if (childFragments != null && !childFragments.isEmpty()) {
            for (final Fragment fragment : childFragments) {
                clearChildBackStack(fragment);
            }
        }

        for (int j = f.getChildFragmentManager().getBackStackEntryCount(); j > 0; j--) {

            // Immediate pops throw an IllegalStateException once state has been saved. While not
            // resumed, the loop runs but pops nothing.
            if (resumed) {
                f.getChildFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Empties the action, data and extras of any intent that isn't a deep link. onCreate passes
     * getIntent(), so a recreated activity doesn't handle the same action again. Deep-link intents
     * are kept.
     */
    public final void clearIntentExtras(final Intent intent) {
        if (!flowLazy.getValue().isDeepLink(intent)) {
            intent.setAction("");
            intent.setData(null);
            intent.replaceExtras(new Bundle());
        }
    }

    @Override
    public void onLayoutChanged(final Layout layout) {
        mCurrentLayout = layout;
        updateDownloadBarForTop();
    }

    /**
     * -1 is the "no extra" default, so only intents that carry NOTIFICATION_ID cancel a
     * notification.
     */
    public final void cancelNotification(final Intent intent) {
        int id = intent.getIntExtra("NOTIFICATION_ID", -1);
        if (id != -1) {
            NotificationManagerCompat.from(this).cancel(id);
        }
    }

    @Override
    public boolean isPageReady() {
        return navigator.isPageReady();
    }

    @Override
    public void onPageUpdated(String type, AppPage page) {
        navigator.onPageUpdated(type, page);
    }

    /**
     * Does nothing when the drawer is missing or already closed.
     */
    public void closeDrawer() {
        if (drawer != null && drawer.isOpen()) {
            drawer.close();
        }
    }

    /**
     * Scans from the bottom of the stack for entries whose name contains IS_INDEPENDENT_FRAGMENT=.
     * Only the last character of the name is parsed, with a default of 1. The first entry that
     * parses to 0 is popped inclusively, which removes it and everything above it. For example,
     * "…=0" pops and "…=1" is kept.
     */
    public final void popIndependentFragment(final FragmentManager fragmentManager) {
        final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager
                    .getBackStackEntryAt(i);
            if (backStackEntry != null) {
                String backStackName = backStackEntry.getName();
                if (!StringUtils.isEmptyValue(backStackName) && backStackName.contains("IS_INDEPENDENT_FRAGMENT=")) {
                    int last = backStackName.length() - 1;
                    String value = backStackName.substring(last);
                    final int parsed = CommonExtensionsKt.parseIntOrDefault(value, 1);
                    if (parsed == 0) {
                        fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void refresh3() {
        mDownloadBarManagerLazy.getValue().onPause();
    }

    /**
     * Rebuilds the tab strip from TabItem titles. Each title is also the tab's content
     * description.
     */
    @Override
    public void setItems(final Iterable tabItems) {
        HznTabView view = tabView;
        view.tabLayout.removeAllTabs();
        for (TabItem tabItem : (Iterable<TabItem>) tabItems) {
            String title = tabItem.getTitle();
            TabLayout.Tab tab = view.tabLayout.newTab();
            tab.setText(title);
            tab.setContentDescription(title);
            // Added unselected, so building the list does not select a tab.
            view.tabLayout.addTab(tab, false);
        }
    }

    /**
     * Replaces the content with the account-and-profiles settings screen and asks the navigation
     * fragment to select settings.
     */
    public final void openAccountAndProfiles() {
        SettingsFragment3 settingsFragment = SettingsFragment3.newInstance2(ConfigDefinition.ACCOUNT_AND_PROFILES);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, settingsFragment, null);
        // The old content's child stacks are cleared while it is still attached, before the
        // replace is committed.
        clearChildBackStack(getSupportFragmentManager().findFragmentById(R.id.content));
        CommonExtensionsKt.commitFragment(transaction, getSupportFragmentManager());
        if (leftMenu != null) {
            ((NavigationFragment) leftMenu).openSettingsDeferred("settings");
        }
    }

    /**
     * Returns the arguments that showLayout compares against. A full-screen top fragment wins;
     * otherwise the fragment with the given tag, falling back to the top fragment. Returns null
     * with an empty container.
     */
    public final Bundle getScreenArguments(final String tag) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment f = fragmentManager.findFragmentById(R.id.content);
        if (f != null) {
            if(f instanceof FullScreenFragment){
                return f.getArguments();
            } else {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    return fragment.getArguments();
                } else {
                    return f.getArguments();
                }
            }
        }
        return null;
    }

    /**
     * Pops one entry from the first manager, searched depth first, that has a non-empty stack, and
     * returns true there. popBackStack is asynchronous, so the pop happens after this returns.
     */
    public final boolean popBackStackRecursive(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        if (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStack();
            return true;
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                FragmentManager nested = fragment.getChildFragmentManager();
                if (popBackStackRecursive(nested)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks only the activity's top-level fragments, not child fragments.
     */
    public <T> boolean hasFragmentOfType(Class<T> type) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Search screens get the default back handling. A tab-layout page with the drawer closed has
     * its Refreshable3 pages refreshed and the drawer opened instead of leaving the page.
     */
    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content);
        if (hasFragmentOfType(search5.SearchFragment.class) || hasFragmentOfType(app.search.results.SearchFragment.class)) {
            super.onBackPressed();
        } else if (f instanceof LayoutTabFragment && !drawer.isOpen()) {
            for (Fragment pageFragment : ((LayoutTabFragment)f).getChildFragmentManager().getFragments()) {
                if (pageFragment instanceof Refreshable3) {
                    ((Refreshable3)pageFragment).onBackRefresh();
                }
            }
            drawer.open();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Content view, layoutState and the drawer are set up before super.onCreate, so they exist
     * when the superclass restores fragments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Drops the window background; the layout draws its own.
        window.setBackgroundDrawable(null);

        setContentView(R.layout.activity_main_drawer);
        layoutState = new NavigationStateHolder();

        // adding left menu and drawer to the activity
        setupDrawer();

        // The saved layout and arguments are restored before super.onCreate, for the same reason.
        if (savedInstanceState != null) {
            mLayoutArguments = (LayoutArguments) savedInstanceState.getParcelable("LAYOUT_ARGUMENTS");
        }

        if (savedInstanceState != null) {
            mCurrentLayout = (Layout) savedInstanceState.getSerializable("PRESELECTED_LAYOUT");
        }

        super.onCreate(savedInstanceState);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        toolbar2 = findViewById(R.id.toolbar);
        toolbarBlurView = (RealtimeBlurView) findViewById(R.id.toolbar_blur_view);
        toolbarTitleLogo = findViewById(R.id.toolbar_title_logo);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);
        // A recreated activity gets back its logo visibility and icon type. A fresh one starts
        // with the hamburger.
        if (savedInstanceState != null) {
            int visibility = savedInstanceState.getInt("toolbar_title_logo", View.GONE);
            toolbarTitleLogo.setVisibility(visibility);
            navIconType = (NavIconType) savedInstanceState.getSerializable("toolbar_navigation_menu_icon_type");
        } else {
            navIconType = NavIconType.HAMBURGER;
        }

        final SessionState config = getHorizonConfig();
        coordinatorContainer = findViewById(R.id.activity_coordinator_container);
        if (coordinatorContainer != null) {
            // Stable fullscreen layout lets the content draw under the status bar.
            // PaddingInsetsHandler applies the insets once the container has been laid out.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ViewFragmentKt.doOnLaidOut(coordinatorContainer, new PaddingInsetsHandler(this));
        }

        leftMenuContainer = (ViewGroup) findViewById(R.id.left_menu);

        contentContainer = (FrameLayout) findViewById(R.id.content);
        tabView = (HznTabView) findViewById(R.id.tabs);

        setTitle("");

        // flowDialog stays null unless flows are enabled and not suppressed; onStop and onDestroy
        // check for that.
        if (config.isFlowEnabled() && !config.isFlowSuppressed()) {
            flowDialog = new FlowDialogPresenter(this);
        }

        startupLazy.getValue().dismiss();

        Intent intent = getIntent();

        // Sets menuLocked before the steps below read it.
        readOfflineMode(intent);

        cacheLazy.getValue().updatePermissions();
        resumed = true;

        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // Launcher shortcuts, guarded by the isAtLeastNMR1 check. In a new instance leftMenu is
        // still null here, so an online shortcut only navigates once attachLeftMenu calls
        // handleStartupAction again.
        if (CommonExtensionsKt.isAtLeastNMR1() && ShortcutHelper.isShortcutIntent(intent)) {
            mPendingPage = ShortcutAction.fromAction(intent.getAction());
            handleStartupAction();
        }

        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(final int visibility) {
                // intentionally empty
            }
        });

        // An offline-locked start syncs downloads when flows are enabled, then closes and locks
        // the drawer.
        if (menuLocked) {
            if (config.isFlowEnabled()) {
                dataSyncLazy.getValue().sync();
            }

            closeDrawer();
            lockDrawer();
        }

        if (leftMenu == null) {
            attachLeftMenu();
        } else {
            leftMenu.showError();
        }

        // The result is not used here; the menu was attached above anyway.
        handleLaunchIntent(intent);

        // The recording count and garlelin message are requested only on a fresh start, not
        // after recreation.
        if (savedInstanceState == null) {
            // Requested only on a fresh start, so rotation does not request them again.
            if (getHorizonConfig().isRecordingEnabled()) {
                subscription = ((RecordingRepository) recordingServiceLazy.getValue().getNotificationSettings()).countRecordings();
                subscription.start(layoutObserver);
            }

            CqDataSource cqDataSource = cqDataSourceLazy.getValue();
            DialogController dialogController = dialogControllerLazy.getValue();
            FragmentManager fragmentManager = getSupportFragmentManager();
            cqDataSource.getGarlelinMessage()
                    .start(new GarleLinMessageHandler(this, dialogController, fragmentManager));
        }

        // Runs last, after every handler has read the intent, because clearIntentExtras wipes it.
        cancelNotification(intent);

        clearIntentExtras(intent);

        // After recreation the restored content's app bar is forced, so its behavior is set in
        // this call instead of being posted.
        if (savedInstanceState != null) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.content);
            if (f != null) {
                updateAppBarForFragment(f, true);
            }
        }

        // Accessibility traversal order: left menu before the coordinator, app bar before the
        // content.
        if (appBarLayout != null && contentContainer != null && leftMenuContainer != null) {
            leftMenuContainer.setAccessibilityTraversalBefore(R.id.activity_coordinator_container);
            coordinatorContainer.setAccessibilityTraversalAfter(R.id.left_menu);
            appBarLayout.setAccessibilityTraversalBefore(R.id.content);
            contentContainer.setAccessibilityTraversalAfter(R.id.app_bar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the status bar back to the playback color, stops the player and dismisses any flow
        // dialog.
        getWindow().setStatusBarColor(PlaybackColors.STATUS_BAR_COLOR);
        playerLazy.getValue().stop();
        resumed = false;
        FlowDialogPresenter f = flowDialog;
        if (f != null) {
            f.flowView.dialog.dismiss();
        }
    }

    @Override
    public void onActionSelected(DialogAction action) {
        sessionController.handleAction(action);
    }

    @Override
    public void resumePending() {
        sessionController.resumePending();
    }

    /**
     * The menu key hides the keyboard and toggles the drawer. Back is handled by handleBackPress.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getSupportFragmentManager() == null) {
            return super.onKeyUp(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            View focused = getCurrentFocus();
            if (focused != null) {
                CommonExtensionsKt.hideKeyboard(focused);
            }
            if (drawer != null) {
                // The drawer opens only when connected, or when offline viewing isn't both enabled
                // and available. Offline with offline viewing ready, it stays closed.
                if (drawer.isOpen()) {
                    drawer.close();
                } else if (CommonExtensionsKt.isNetworkConnected(this)
                        || !deviceLazy.getValue().isOfflineEnabled()
                        || !getHorizonConfig().isOfflineAvailable()) {
                    drawer.open();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPress();
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back handling order: the content's child stacks, then the activity stack, then the drawer or
     * finishing. For example, on the home screen, online, with the drawer closed, the first back
     * opens the drawer and the second finishes.
     */
    public final boolean handleBackPress() {
        final FragmentManager fm = getSupportFragmentManager();

        final Fragment content = fm.findFragmentById(R.id.content);
        if (content != null) {
            // The shared holder is reset each time back reaches a content fragment.
            SharedHolder.sharedInstance.reset();

            boolean handled;
            // A settings host pops its own child stack; any other fragment is searched depth first
            // by popBackStackRecursive.
            if (content instanceof SettingsHost) {
                handled = ((SettingsHost) content).popChildBackStack();
            } else {
                handled = popBackStackRecursive(content.getChildFragmentManager());
            }
            if (handled) {
                return true;
            }
        }

        final int stackCount = fm.getBackStackEntryCount();
        final boolean isHomeScreen = stackCount == 0;
        final boolean isOfflineReady = deviceLazy.getValue().isOfflineEnabled()
                && getHorizonConfig().isOfflineAvailable();

        if (!isHomeScreen) {
            // The top entry's name is used as a fragment tag. Fragments added with the same name
            // and tag get checkCondition before they are popped.
            final FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(stackCount - 1);
            if (backStackEntry != null) {
                String tag = backStackEntry.getName();
                if (StringUtils.hasLength(tag)) {
                    Fragment f = fm.findFragmentByTag(tag);
                    if (f instanceof ConditionChecker) {
                        ((ConditionChecker) f).checkCondition();
                    }
                }
            }

            fm.popBackStack();
            return true;
        }

        // Offline with offline viewing ready: finishes only while the menu is locked, and returns
        // false either way.
        if (!CommonExtensionsKt.isNetworkConnected(this) && isOfflineReady) {
            if (menuLocked) {
                finish();
            }
        } else {
            if (drawer != null && drawer.isOpen()) {
                finish();
                return true;
            }

            if (drawer != null && !drawer.isOpen()) {
                drawer.open();
                return true;
            }
        }

        return false;
    }

    /**
     * Repeats onCreate's intent steps for an intent delivered to the running activity. This method
     * never calls setIntent, so getIntent() still returns the earlier intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        readOfflineMode(intent);

        if (CommonExtensionsKt.isAtLeastNMR1() && ShortcutHelper.isShortcutIntent(intent)) {
            mPendingPage = ShortcutAction.fromAction(intent.getAction());
            handleStartupAction();
        }

        SharedHolder.sharedInstance.reset();

        // Routes only when purchased; see routeIntent.
        routeIntent(intent);

        // Copies flow extras between the current getIntent() and the new intent before
        // handleLaunchIntent reads them.
        RecordingUtils.copyFlowExtras(getIntent(), intent);

        // When no handler takes the intent, the left menu is attached or refreshed.
        if (!handleLaunchIntent(intent)) {
            if (leftMenu == null) {
                attachLeftMenu();
            } else {
                leftMenu.showError();
            }
        }

        cancelNotification(intent);

        clearIntentExtras(intent);
    }

    /**
     * Unregisters what onResume registered. unregisterReceiver throws IllegalArgumentException for
     * a receiver that isn't registered, so the diagnostics condition must match the one in
     * onResume.
     */
    @Override
    public void onPause() {
        unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eosReceiver);
        super.onPause();
        mainHandler.removeCallbacks(closeDrawerTask);
        if (networkReceiver != null && SessionHelper.isConfigUnlocked(downloadLazy.getValue())) {
            unregisterReceiver(networkReceiver.receiver);
        }
        resumed = false;

        // Drops every queued callback and message on mainHandler, including pending layout
        // changes.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // A flow toast that fails is ignored so that resuming goes on.
        if (isFlowIntent(getIntent())) {
            try {
                showFlowToast(getIntent());
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Hands the download bar back to its manager after the activity has been stopped.
        attachDownloadBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        // trigger a time fetch so the time can start being corrected
        String timeUrl = getHorizonConfig().getTimeServer().url;
        // The time fetch runs only when a time server URL is configured.
        if (!StringUtils.isEmptyValue(timeUrl)) {
            ClockService timeValidator = getClockService();
            timeValidator.fetchTime(timeUrl, new ListingUpdateCallback(this, timeValidator),
                    null);
        }

        // Same isConfigUnlocked check as in onPause. The receiver holder is kept across resumes.
        if (SessionHelper.isConfigUnlocked(downloadLazy.getValue())) {
            if (networkReceiver == null) {
                networkReceiver = new PlaybackDiagnostics();
            }
            PlaybackDiagnostics receiverHolder = networkReceiver;
            registerReceiver(receiverHolder.receiver, receiverHolder.createFilter(2));
        }

        // Registration order: tablet binding, connectivity receiver, welcome broadcast receiver,
        // then the download bar for the top fragment.
        tabletLazy.getValue().bindActivity(this);
        registerReceiver(connectivityReceiver, ConnectivityReceiver.createIntentFilter());
        LocalBroadcastManager.getInstance(this).registerReceiver(eosReceiver,
                new IntentFilter("BROADCAST_SHOW_EOS_WELCOME_MESSAGE"));
        updateDownloadBarForTop();

        resumed = true;

        // Not forced, so an unchanged locale resets the player and a changed one prepares it.
        checkLocaleChange(false);

        // rating prompt: due after the configured number of days since install or launches
        ClockService clockService = getClockService();
        ConfigProvider configProvider = configProviderLazy.getValue();
        SettingsStore settings = settingsLazy.getValue();
        // Rating prompt, offered at most once. Example: 3 days, minimum 5 launches and 10 distinct
        // launches, with 6 launches and the package file modified 4 days ago, gives 4×86400000 ≥
        // 3×86400000, so the prompt is due by time. With 10 launches it is also due by count,
        // whatever the time.
        boolean showRating = false;
        if (!settings.isRatingShown()) {
            int ratingDays = configProvider.getDaysUntilReminder();
            int minLaunches = configProvider.getLaunchesUntilReminder();
            int ratingLaunches = configProvider.getDistinctLaunchesUntilPrompt();
            boolean dueByTime = false;
            // The time rule needs positive day and distinct-launch settings and at least the
            // minimum number of launches.
            if (ratingDays > 0 && ratingLaunches > 0 && settings.getLaunchCount() >= minLaunches) {
                long now = clockService.getCurrentTime();
                long installTime = 0L;
                try {
                    PackageManager packageManager = getPackageManager();
                    if (packageManager != null) {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                        // The package's source file's modification time stands in for the install
                        // time. If the lookup fails, it stays 0, and the time rule is then met.
                        installTime = new File(applicationInfo.sourceDir).lastModified();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // install time stays unknown
                }
                // 86400000 ms is one day, and the long literal keeps the product from overflowing
                // an int.
                dueByTime = now - installTime >= ratingDays * 86400000L;
            }
            // The shown flag is written before the dialog appears, so a dismissed prompt does not
            // come back.
            if (dueByTime) {
                settings.setRatingShown(true);
                showRating = true;
            } else if (ratingLaunches > 0 && settings.getLaunchCount() >= ratingLaunches) {
                settings.setRatingShown(true);
                showRating = true;
            }
        }

        if (showRating) {
            ModalDialog dialog = ModalDialog.newInstance(new DialogContent(getString(R.string.NOTIFICATION_RATING_HEADER),
                    getString(R.string.NOTIFICATION_RATING_BODY),
                    getString(R.string.NOTIFICATION_RATING_BUTTON_NOW),
                    getString(R.string.NOTIFICATION_RATING_BUTTON_IGNORE), null,
                    "NOTIFICATION_RATING_DIALOG"));
            dialog.primaryListener = new MarketClickListener(this);
            // The dialog is keyed by its tag, so a copy already showing is not added again.
            dialogControllerLazy.getValue().showIfNotShown("NOTIFICATION_RATING_DIALOG", getSupportFragmentManager(), dialog);
        }

        // Tells the outage controller unless offline mode is both available and locked.
        if (!getHorizonConfig().isOfflineAvailable() || !menuLocked) {
            OutageDialogController controller = outageDialog;
            controller.getOutageController().notifyListener(false, controller);
        }
    }

    /**
     * Keys must match the ones onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("toolbar_title_logo", toolbarTitleLogo.getVisibility());
        outState.putSerializable("toolbar_navigation_menu_icon_type", navIconType);
        outState.putParcelable("LAYOUT_ARGUMENTS", mLayoutArguments);
        outState.putSerializable("PRESELECTED_LAYOUT", mCurrentLayout);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        SessionState config = getHorizonConfig();
        SettingsStore settings = settingsLazy.getValue();

        // Loads the purchase state if it isn't already set.
        if (!config.isPurchased()) {
            config.loadPurchased();
        }

        // Kids mode turns sound off and opens the player straight away.
        if (settings.isKidsMode()) {
            settings.setSoundEnabled(false);
            loginLazy.getValue().openPlayer(this, true);
        }
        // Counterparts in onStop: receivers unregistered, download bar removed, offset listener
        // removed.
        sessionController.registerReceivers();
        attachDownloadBar();
        appBarLayout.addOnOffsetChangedListener(this);

        // Starts the session, replay, playback and messaging services each time the activity
        // becomes visible.
        telemetryLazy.getValue().start();
        pollLazy.getValue().start();
        syncLazy.getValue().start();
        messagingLazy.getValue().getConnection().connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes attachDownloadBar and removes the flow dialog's subscriber from its source.
        mDownloadBarManagerLazy.getValue().removeView(downloadBar);
        sessionController.unregisterReceivers();
        FlowDialogPresenter f = flowDialog;
        if (f != null) {
            f.getSource().unsubscribe(f.subscriber);
        }

        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Locks the drawer and, outside the tabletLazy layout, disables the toolbar's menu icon;
     * onConnectivityChanged enables it again.
     */
    public final void lockDrawer() {
        drawer.lock();
        if (!tabletLazy.getValue().canOpen(this)) {
            getToolbar().setNavigationMenuIconEnabled(false);
        }
    }

    /**
     * Shows a feedback notification with the new PIN formatted into the reset message.
     */
    @Override
    public void onPinChanged(final String pinNumber) {
        final NotificationModel notificationModel = new NotificationModel(1,
                2,
                0,
                null,
                0,
                String.format(getString(R.string.PIN_SUCCESSFULLY_RESET_MESSAGE), pinNumber));
        final NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(this);
        notificationFeedbackView.setNotificationModel(notificationModel);
        DownloadSettingsUtils.getNotificationManager(this).show(notificationModel, notificationFeedbackView);
    }

    @Override
    public void onPinEntered(String pin) {
        final NotificationModel notificationModel = new NotificationModel(1,
                2,
                0,
                null,
                0,
                getString(R.string.PIN_CHANGE_PARENTAL_CONTROL_NEW_PIN_OK_BODY));
        final NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(this);
        notificationFeedbackView.setNotificationModel(notificationModel);
        DownloadSettingsUtils.getNotificationManager(this).show(notificationModel, notificationFeedbackView);
    }

    @Override
    public void showActionNotification(NotificationModel model) {
        NotificationWithActionsView view = new NotificationWithActionsView(this);
        view.setNotificationModel(model);
        DownloadSettingsUtils.getNotificationManager(this).show(model, view);
    }

    /**
     * Copies the visible window into a bitmap from the processor, scales it to 30 % and sets it
     * blurred on imageView. PixelCopy needs API 26. A failed copy leaves the view unchanged.
     */
    @Override
    @TargetApi(26)
    public void bindImage(final ImageView imageView) {
        Rect rect = new Rect();
        Window window = getWindow();
        View decorView = window.peekDecorView();
        final BitmapProcessor processor = screenshotLazy.getValue();
        final Bitmap bitmap = processor.obtainBitmap(decorView.getWidth(), decorView.getHeight());
        decorView.getGlobalVisibleRect(rect);
        int top = rect.top;
        Rect visibleFrame = new Rect();
        // The copy rectangle starts lower by the top of the visible display frame. For example, a
        // frame top of 63 px moves rect.top down by 63.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        rect.top = top + visibleFrame.top;
        PixelCopy.request(window, rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                if (copyResult == PixelCopy.SUCCESS) {
                    processor.setBlurredAsync(imageView, processor.scaleBitmap(bitmap, 0.3F));
                }
            }
        }, mainHandler);
    }

    /**
     * Posts the page change, so the fragment swap runs after the current callback returns, unless
     * onPause clears the queue first.
     */
    public void openLayoutPage(Page page, Layout listsLayout, LayoutArguments listsLayoutArguments) {
        MenuItem pageState = new MenuItem(page, page.getPageType(), AppUtils.getLocalizedName(getApplicationContext(), page));

        mainHandler.post(new ApplyLayoutRunnable(this, pageState, listsLayout, listsLayoutArguments));
    }

    /**
     * Mirrors showBackArrow: the tabletLazy layout resumes and releases through the menu;
     * otherwise the toolbar gets the menu icon.
     */
    @Override
    public void showHamburgerIcon() {
        if (AccessController.getContext() == null) {
            return;
        }

        if (tabletLazy.getValue().canOpen(this)) {
            if (leftMenu != null) {
                leftMenu.resumePlayback();
                leftMenu.releasePlayer();
            }
        } else {
            getToolbar().setNavigationMenuIcon(new ActivityReferenceClickListener(this));
        }

        navIconType = NavIconType.HAMBURGER;
    }

    /** A page opened by the search shortcut (show_search) opens the search screen over it. */
    @Override
    public void openSearch() {
        showContinueWatchingFragment();
    }

    /**
     * Adds a search screen over the content and adds it to the back stack. AccountCapabilities
     * chooses between the search fragment and the results fragment.
     */
    @Override
    public void showContinueWatchingFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Skipped when the container is empty, when a search5 screen is already on top, or while
        // not resumed.
        if (fragment != null && !(fragment instanceof search5.SearchFragment) && resumed) {
            ScreenLauncher launcher = screenLauncherLazy.getValue();
            Fragment screen = KoinJavaComponent.get(AccountCapabilities.class).isEnabled()
                    ? launcher.searchFragment()
                    : launcher.searchResultsFragment();
            ViewFragmentKt.addFragmentBackStackDefault(getSupportFragmentManager(), R.id.content, screen, null);
            // Clears the search-shortcut flag, so the next page built by showLayout carries
            // show_search false.
            if (ShortcutHelper.supported) {
                ShortcutHelper.supported = false;
            }
        }
    }

    /**
     * Same tab and toolbar-height rule as the end of backStackListener.
     */
    @Override
    public void reset() {
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof LayoutTabFragment) {
            ViewFragmentKt.setVisible(tabView);
        } else {
            ViewFragmentKt.setGone(tabView);
        }

        updateToolbarMinHeight(appBarMode);
    }

    @Override
    public void navigateTo(Layout layout, LayoutArguments arguments) {
        layoutState.navigateTo(layout, arguments);
    }

    /** Shows the page and layout stored in layoutState (ApplyLayoutRunnable's path when the left menu can't navigate). */
    public void refreshLayout() {
        // Does nothing until a page has been selected.
        if (layoutState.selectedPage != null) {
            showLayout(layoutState.selectedPage, layoutState.getCurrentLayout(), layoutState.getCurrentArguments());
        }
    }

    /**
     * Builds the fragment for a page item and puts it in the content container. Generic pages
     * become a PageFragment or LayoutTabFragment and settings becomes SettingsFragment3. Any other
     * type only updates the stored state and the icon.
     */
    public void showLayout(MenuItem pageState, Layout layout, LayoutArguments arguments) {
        drawer.close();

        // No previous arguments count as a language change.
        boolean languageChanged = mLayoutArguments == null ||
            !StringUtils.equalsNullSafe(mLayoutArguments.getLanguage(), arguments.getLanguage());

        // Same layout, page, language and arguments: nothing to do.
        if (mCurrentLayout != null && layout != null
                && mCurrentLayout.equals(layout)
                && pageState.equals(currentPageState)
                && !languageChanged
                && (mLayoutArguments == null ? arguments == null : mLayoutArguments.equals(arguments))) {
            return;
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();

        final Fragment fragment;
        final String tag;
        // True when the requested layout equals the previous one. The tab-fragment reuse check
        // depends on it.
        boolean layoutChanged = mCurrentLayout != null && mCurrentLayout.equals(layout);
        // Stored before the fragment choice, so an early return below still leaves the new state
        // recorded.
        mLayoutArguments = arguments;

        mCurrentLayout = layout;
        currentPageState = pageState;

        String type = pageState.type;
        switch (type) {
            case "generic":
                Page page = pageState.page;
                boolean displayLogo = pageState.isDisplayLogo;
                boolean searchSupported = ShortcutHelper.supported;

                // A page with exactly one layout gets a PageFragment; for example, one with three
                // layouts gets a LayoutTabFragment.
                boolean canUseTabs = page != null && page.getLayouts() != null && page.getLayouts().size() == 1;

                if (canUseTabs) {
                    tag = PageFragment.TAG;

                    boolean noChanges = !languageChanged;

                    if (noChanges) {
                        Bundle screenArguments = getScreenArguments(tag);

                        // An identical page, search flag and logo flag in the current fragment's
                        // arguments mean the fragment is kept.
                        noChanges = screenArguments != null
                            && page.equals(screenArguments.getSerializable("page_key"))
                            && searchSupported == screenArguments.getBoolean("show_search")
                            && displayLogo == screenArguments.getBoolean("show_logo_key");
                    }

                    if (noChanges) {
                        return;
                    }

                    Bundle pageArguments = new Bundle();
                    pageArguments.putSerializable("page_key", page);
                    pageArguments.putBoolean("show_search", searchSupported);
                    pageArguments.putBoolean("show_logo_key", displayLogo);
                    String pageId = page.getId();
                    // The id is compared without regard to case, so "Home" also gets the home
                    // behavior values.
                    PageBehavior contentBehavior = StringsKt.equals(pageId, "home", true)
                        ? new PageBehavior(2, 1, 2)
                        : new PageBehavior(1, 3, 1);
                    pageArguments.putParcelable("behavior", contentBehavior);
                    pageArguments.putParcelable("arguments", arguments);

                    PageFragment pageFragment = new PageFragment();

                    pageFragment.setArguments(pageArguments);
                    fragment = pageFragment;
                } else {
                    tag = LayoutTabFragment.TAG;

                    // The existing tab fragment is reused only if the language and layout are
                    // unchanged and its page, layout, arguments and logo flag all match.
                    boolean noChanges = !languageChanged && layoutChanged;

                    if (noChanges) {
                        Bundle screenArguments = getScreenArguments(tag);

                        noChanges = screenArguments != null
                            && page.equals(screenArguments.getSerializable("page_key"))
                            && Objects.equals(layout, (Layout) screenArguments.getSerializable("layout_key"))
                            && Objects.equals(arguments, (LayoutArguments) screenArguments.getParcelable("arguments"))
                            && displayLogo == screenArguments.getBoolean("show_logo_key");
                    }

                    if (noChanges) {
                        return;
                    }

                    Bundle layoutTabArguments = new Bundle();
                    layoutTabArguments.putSerializable("page_key", page);
                    layoutTabArguments.putSerializable("layout_key", layout);
                    layoutTabArguments.putParcelable("arguments", arguments);
                    layoutTabArguments.putBoolean("show_logo_key", displayLogo);

                    LayoutTabFragment layoutTabFragment = new LayoutTabFragment();
                    layoutTabFragment.setArguments(layoutTabArguments);
                    fragment = layoutTabFragment;
                }

                // A logo page hides the text title and shows the banner.
                getSupportActionBar().setDisplayShowTitleEnabled(!displayLogo);

                if (displayLogo) {
                    showLogoTitle();
                    MainActivity2.this.setTitle("");
                } else {
                    hideToolbarLogo();
                }

                // Any independent fragment is popped before the new page is added.
                popIndependentFragment(fragmentManager);
                ViewFragmentKt.addFragmentWithTag(getSupportFragmentManager(), R.id.content, fragment, tag);
                break;
            case "settings":
                hideToolbarLogo();
                Fragment f = fragmentManager.findFragmentById(R.id.content);
                // A settings screen already on top is kept, and the method returns before the icon
                // change.
                if (!(f instanceof SettingsFragment3)) {
                    popIndependentFragment(fragmentManager);
                    ViewFragmentKt.addFragment(getSupportFragmentManager(), R.id.content, new SettingsFragment3());
                } else {
                    return;
                }
                break;
        }
        // A page shown here is a top-level screen, so the hamburger comes back.
        showHamburgerIcon();
    }

    public void showLogoTitle() {
        if (toolbarTitleLogo != null) {
            // The logo's content description joins the branded app title and the logo narration
            // string.
            toolbarTitleLogo.setContentDescription(getString(R.string.BRANDED_APPLICATION_TITLE) + " " + getString(R.string.NARRATOR_LOGO));
            toolbarTitleLogo.setVisibility(View.VISIBLE);
        }
        getToolbar().setImage(null);
    }

    public void hideToolbarLogo() {
        ViewUtils.setVisibilityAllNonNull(View.GONE, toolbarTitleLogo);
    }

    public void routeIntent(Intent intent) {
        // Intents are routed only when purchased, and the drawer is closed first.
        if (getHorizonConfig().isPurchased()) {
            if (drawer.isOpen()) {
                closeDrawer();
            }

            IntentRouter.Holder.INSTANCE.route(this, intent);
        }
    }

    /**
     * Moves focus to the left menu container in the tabletLazy layout, and to the toolbar's
     * navigation button otherwise.
     */
    @Override
    public void dismiss() {
        if (tabletLazy.getValue().canOpen(this)) {
            AppUtilsKt.requestAccessibilityFocus(leftMenuContainer);
        } else {
            getToolbar().requestNavigationFocus();
        }
    }

    /**
     * Loads the CQ data, finds the "epg" layout, and opens it with the given channel preselected.
     */
    @Override
    public void onPageSelected(final String preselect) {
        cqLazy.getValue().subscribe(new Subscriber<CQ>() {
            @Override
            public void onResult(CQ result) {
                LayoutWrapper layoutWrapper = StringHelper.layoutFor("epg", result, layoutSettings.getValue());

                if (layoutWrapper != null) {
                    final Layout listsLayout = layoutWrapper.getLayout();

                    if (listsLayout != null) {
                        // The fragment transaction is posted to the UI thread, and the grid
                        // setting is written false before the layout change is posted.
                        runOnUiThread(new FragmentTransactionRunnable(MainActivity2.this));
                        settingsLazy.getValue().putValue("is_grid", Boolean.FALSE);
                        Page page = layoutWrapper.getPage();
                        String layoutId = listsLayout.getId();
                        LayoutArguments currentArguments = getArguments2();
                        Bundle childArguments = currentArguments.getChildArguments();
                        // The channel id goes into the child arguments of the current arguments.
                        // The new arguments keep the current language.
                        childArguments.putString("PRESELECT_CHANNEL_ID", preselect);
                        LayoutArguments epgArguments = new LayoutArguments(layoutId, currentArguments.getLanguage(), childArguments);
                        MenuItem pageState = new MenuItem(page, page.getPageType(), AppUtils.getLocalizedName(getApplicationContext(), page));
                        mainHandler.post(new ApplyLayoutRunnable(MainActivity2.this, pageState, listsLayout, epgArguments));
                    }
                }
            }

            // On failure, only makes sure the left menu exists.
            @Override
            public void onError(final Throwable e) {
                if (leftMenu == null) {
                    attachLeftMenu();
                }
            }
        });
    }

    /**
     * Reuses a fragment already present under the menu tag, which happens after recreation, so a
     * second menu is not added. Then it applies the icon type, hands over the host and, when
     * locked, starts the offline state of the menu.
     */
    public final void attachLeftMenu() {
        final FragmentManager fm = getSupportFragmentManager();
        String tag = NavigationFragment.TAG;

        leftMenu = (PlayerBaseActivity) fm.findFragmentByTag(tag);

        if (leftMenu == null) {
            leftMenu = new NavigationFragment();
            ViewFragmentKt.addFragmentWithTag(getSupportFragmentManager(), R.id.left_menu, leftMenu, tag);
        }

        // A pending shortcut is tried again now that the menu exists.
        if (CommonExtensionsKt.isAtLeastNMR1() && ShortcutHelper.isShortcutIntent(getIntent())) {
            handleStartupAction();
        }

        switch (navIconType) {
            case BACK_ARROW:
                showBackArrow();
                break;
            case HAMBURGER:
                showHamburgerIcon();
                break;
        }

        leftMenu.setLayoutArgs(this);
        // Only the tabletLazy layout gets the player info.
        if (tabletLazy.getValue().canOpen(this)) {
            leftMenu.setPlayerInfo(new ActivityHolder(this));
        }

        // A locked start tells the menu through onPlaybackStarted; onConnectivityChanged later
        // calls onPlaybackStopped.
        if (menuLocked) {
            leftMenu.onPlaybackStarted();
        }
    }

    /**
     * Wires the drawer's state listener and starts closed. onLoadingChanged calls it again when it
     * restarts.
     */
    public final void setupDrawer() {
        drawer = (NavigationDrawer) findViewById(R.id.drawer);
        drawer.setDrawerShadow(R.drawable.bg_drawer_shadow);
        drawer.setDrawerStateListener(new NavigationDrawer.StateListener() {
            // Set on the first slide event and cleared on open or close, so the keyboard is hidden
            // once per drag, not on every slide step.
            private boolean dragging;

            @Override
            public void onDrawerOpened() {
                dragging = false;
                // The lock taken while sliding is released on open and on close.
                drawerLockLazy.getValue().unlock();
                View view = getCurrentFocus();
                if (view != null) {
                    CommonExtensionsKt.hideSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Cancels any keyboard task a search screen posted, so the keyboard doesn't pop up
                // over the open drawer.
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                if (fragment instanceof search5.SearchFragment) {
                    search5.SearchFragment searchFragment3 = (search5.SearchFragment) fragment;
                    View searchView = searchFragment3.getView();
                    if (searchView != null) {
                        searchView.removeCallbacks(searchFragment3.showKeyboardTask);
                    }
                } else if (fragment instanceof app.search.results.SearchFragment) {
                    app.search.results.SearchFragment searchFragment4 = (app.search.results.SearchFragment) fragment;
                    View searchView = searchFragment4.getView();
                    if (searchView != null) {
                        searchView.removeCallbacks(searchFragment4.focusKeyboardTask);
                    }
                }
                if (fragment instanceof NavigationDrawer.StateListener) {
                    ((NavigationDrawer.StateListener) fragment).onDrawerOpened();
                }
                if (leftMenu != null) {
                    ((NavigationFragment) leftMenu).focusFirstItem();
                }
                // While the drawer is open, outside the tabletLazy layout, the toolbar's menu icon
                // is hidden from accessibility.
                if (!tabletLazy.getValue().canOpen(MainActivity2.this)) {
                    getToolbar().setNavigationMenuIconAccessible(false);
                }
                drawer.setAccessibilityDelegate(drawerAccessibility);
            }

            @Override
            public void onDrawerClosed() {
                dragging = false;
                drawerLockLazy.getValue().unlock();
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                if (fragment instanceof NavigationDrawer.StateListener) {
                    ((NavigationDrawer.StateListener) fragment).onDrawerClosed();
                }
                if (!tabletLazy.getValue().canOpen(MainActivity2.this)) {
                    getToolbar().setNavigationMenuIconAccessible(true);
                }
                // Actions the menu queued while the drawer was open run after it closes, followed
                // by the coachmark broadcast.
                if (leftMenu != null) {
                    ((NavigationFragment) leftMenu).runPendingActions();
                }

                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_SHOW_COACHMARK_ON_LANE"));

                drawer.resetAccessibilityDelegate();
            }

            @Override
            public void onDrawerSlide(final float slideOffset) {
                if (!dragging) {
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        CommonExtensionsKt.hideKeyboard(focused);
                    }
                }
                dragging = true;

                // Each slide step locks again and passes the offset to the content and to the
                // menu's alpha.
                drawerLockLazy.getValue().lock();
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                if (fragment instanceof NavigationDrawer.StateListener) {
                    ((NavigationDrawer.StateListener) fragment).onDrawerSlide(slideOffset);
                }
                if (leftMenu != null) {
                    ((NavigationFragment) leftMenu).updateAlpha(slideOffset);
                }
            }
        });
        drawer.close();
    }

    /**
     * A touch dispatch that throws is reported and treated as not handled, so it does not crash
     * the activity.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            CrashReporter.recordException(e);
            return false;
        }
    }

    @Override
    public void onInitialConnectivity() {
        onConnectivityChanged();
    }

    /**
     * Refreshes permissions. When online, failed internet requests are retried on a background
     * pool. Only a locked menu goes through the unlock or relock logic below.
     */
    @Override
    public void onConnectivityChanged() {
        cacheLazy.getValue().updatePermissions();
        boolean isOnline = CommonExtensionsKt.isNetworkConnected(this);

        if (isOnline) {
            Scheduler.Executors2.cachedPool.execute(new Runnable() {
                @Override
                public void run() {
                    pendingCallbacksLazy.getValue().retryRequests(ErrorHandler.ErrorType.INTERNET_CONNECTION);
                }
            });

            // An offline-to-online transition resumes pending offline-pin work.
            if (wasOffline) {
                sessionController.resumePending();
            }
        }

        wasOffline = !isOnline;

        // When locked and online: load CQ, unlock the drawer, tell the menu, enable the icon,
        // clear the lock and sync download states. When locked and offline with offline viewing
        // ready: stay locked.
        if (menuLocked) {
            if (isOnline) {
                cqLazy.getValue().subscribe(
                        new LoginRequestHandler(this,
                                new DownloadLayoutHandler(this),
                                new ErrorDismissHandler(this)));

                drawer.unlock();

                leftMenu.onPlaybackStopped();

                if (!tabletLazy.getValue().canOpen(this)) {
                    getToolbar().setNavigationMenuIconEnabled(true);
                }

                menuLocked = false;

                new DownloadStateSyncTask(this).runAsync();
            } else if (getHorizonConfig().isOfflineAvailable() && deviceLazy.getValue().isOfflineEnabled()) {
                if (leftMenu != null) {
                    leftMenu.showError();
                }

                lockDrawer();
            }
            // The options menu is rebuilt only when the menu was locked.
            invalidateOptionsMenu();
        }
    }

    /**
     * true: rebuilds the drawer, makes sure the menu exists, notifies a settings host and restarts
     * the download bar. false: syncs the stored pendingScreen value, if any. Both paths clear
     * pendingScreen.
     */
    @Override
    public void onLoadingChanged(final boolean restartActivity) {
        if (restartActivity) {
            setupDrawer();
            if (leftMenu == null) {
                attachLeftMenu();
            }

            Fragment content = getSupportFragmentManager().findFragmentById(R.id.content);

            if (content instanceof SettingsHost) {
                ((SettingsHost) content).onLocaleChanged();
            }
            mDownloadBarManagerLazy.getValue().start();
        } else if (pendingScreen != null) {
            syncLanguage(pendingScreen);
        }

        pendingScreen = null;
    }

    /** The language settings hand the user's pick (old and new code) to the host. */
    @Override
    public void onSettingChanged(String key, String value) {
        onLanguageSet(key, value);
    }

    /**
     * Stores the first value for onLoadingChanged, then syncs and applies the chosen language.
     */
    @Override
    public void onLanguageSet(String pendingScreen, String language) {
        this.pendingScreen = pendingScreen;

        syncLanguage(language);

        applyLanguage(language);
    }

    /**
     * Only DownloadBarProvider fragments that are not the player base, not a condition placeholder
     * and not being removed control the bar.
     */
    public final boolean shouldShowDownloadBar(Fragment fragment) {
        if (fragment instanceof DownloadBarProvider) {
            return
                    !(fragment instanceof PlayerBaseActivity) &&
                            !(fragment instanceof ConditionPlaceholder) &&
                            !fragment.isRemoving();
        }
        return false;
    }

    public final void attachDownloadBar() {
        // Skipped when the device feature hides the download bar.
        if (!downloadLazy.getValue().isVisible()) {
            return;
        }
        if (downloadBar == null) {
            downloadBar = (DownloadBarView) findViewById(R.id.download_bar);
        }
        mDownloadBarManagerLazy.getValue().addView(downloadBar);
    }

    /**
     * Walks from the last fragment in the list back to the first, and the first eligible one
     * decides the bar. When not purchased or none is eligible, the bar is left as it is.
     */
    public final void updateDownloadBarForTop() {
        if (!getHorizonConfig().isPurchased()) {
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments == null) {
            return;
        }

        for (int i = fragments.size() - 1; i >= 0; --i) {
            Fragment fragment = fragments.get(i);
            if (shouldShowDownloadBar(fragment)) {
                updateDownloadBar((DownloadBarProvider) fragment);
                break;
            }
        }
    }

    /**
     * The bar resumes only if the fragment wants it, neither the current layout nor the tab layout
     * is of type "downloads", the menu isn't locked and the config reports purchased. Otherwise it
     * pauses. For example, a current layout of type "downloads" makes isLayout false, so it
     * pauses.
     */
    public final void updateDownloadBar(DownloadBarProvider fragment) {

        boolean isLayout = !(mCurrentLayout != null && "downloads".equals(mCurrentLayout.getLayoutType()));
        boolean isFragment = true;
        if (fragment instanceof LayoutTabFragment) {
            Layout tabLayout = layoutState.layout;
            if (tabLayout != null) {
                isFragment = !"downloads".equals(tabLayout.getLayoutType());
            }
        }

        // When the fragment wants the bar but the config isn't purchased, the bar is neither
        // resumed nor paused.
        if (fragment.needShowDownloadBar() && isFragment && isLayout && !menuLocked) {
            if (getHorizonConfig().isPurchased()) {
                mDownloadBarManagerLazy.getValue().onResume();
            }
        } else {
            mDownloadBarManagerLazy.getValue().onPause();
        }
        // The mini companion bar follows the fragment in every case.
        setMiniCompanionVisible(fragment.needShowMinicompanionBar());
    }

    /**
     * A download-tab intent locks the menu exactly when there is no network; any other intent
     * takes OFFLINE_MODE_INTENT, which defaults to false. A lock resets the download bar's state.
     */
    public final void readOfflineMode(Intent intent) {
        if (isDownloadTabIntent(intent)) {
            menuLocked = !CommonExtensionsKt.isNetworkConnected(this);
        } else {
            menuLocked = intent.getBooleanExtra("OFFLINE_MODE_INTENT", false);
        }
        if (menuLocked) {
            mDownloadBarManagerLazy.getValue().resetState();
        }
    }

    public final boolean isDownloadTabIntent(Intent intent) {
        return "ACTION_OPEN_DOWNLOAD_TAB".equals(intent.getAction()) &&
                getHorizonConfig().loadPurchased();
    }

    /**
     * Online: navigates once the menu reports playback ready; otherwise it unmutes the menu and
     * waits through LoadCompleteCallback. Offline with offline viewing enabled and purchased:
     * opens offline mode. Any other case: shows the no-internet dialog once under the NO_INTERNET
     * tag and reports the view.
     */
    public final void handleStartupAction() {
        if (CommonExtensionsKt.isNetworkConnected(this)) {
            if (mPendingPage != null) {
                PlayerBaseActivity menu = leftMenu;
                if (menu != null) {
                    if (menu.isPlaybackReady()) {
                        navigateToPendingPage(mPendingPage);
                    } else {
                        ShortcutAction pendingPage = mPendingPage;
                        menu.setMuted(false);
                        menu.showAdsInfo(new LoadCompleteCallback(this, pendingPage, menu));
                    }
                }
            }
        } else if (deviceLazy.getValue().isOfflineEnabled() && getHorizonConfig().isPurchased()) {
            SignInErrorDialog.openOfflineMode(this);
        } else {
            ModalDialog dialog = new DialogFactory().createNoInternet(this, new HelpClickListener(this), new FinishClickListener(this));
            dialogControllerLazy.getValue().showIfNotShown("NO_INTERNET", getSupportFragmentManager(), dialog);
            analyticsTrackerLazy.getValue().reportCategoryView("Titlecard");
        }
    }

    public final void navigateToPendingPage(ShortcutAction action) {
        if (action == null) {
            return;
        }
        analyticsTrackerLazy.getValue().reportConsent(action.getMenuItem());

        // Chosen by enum position: 0 opens home with the search flag set, 1 the EPG, 2 continue
        // watching. Reordering ShortcutAction changes this mapping.
        switch (action.ordinal()) {
            case 0:
                ShortcutHelper.supported = true;
                navigator.onPageUpdated(null, AppPage.HOME);
                break;
            case 1:
                navigator.onPageUpdated("epg", null);
                break;
            case 2:
                navigator.onPageUpdated("ContinueWatching", null);
                break;
        }

        // Cleared so that the shortcut acts only once.
        mPendingPage = null;
    }

    public boolean isFlowIntent(final Intent intent) {
        String flowType = intent.getStringExtra("FLOW_TYPE");

        return "".equals(flowType) || "".equals(flowType);
    }

    public void showFlowToast(final Intent intent) {
        int titleResId = intent.getIntExtra("TOAST_FINISH_FLOW_TOAST_TITLE", 0);
        int descriptionResId = intent.getIntExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", 0);

        // Shown only when the intent carries a title or message resource id. Afterwards FLOW_TYPE
        // is overwritten and the intent is stored back as the activity's own.
        if (titleResId != 0 || descriptionResId != 0) {
            final NotificationModel notificationModel = new NotificationModel(1,
                    2,
                    titleResId,
                    null,
                    descriptionResId,
                    null, 5000, null, 0, null, 0, null, null, false, null, 32680);

            final NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(this, null, 0, 6);

            notificationFeedbackView.setNotificationModel(notificationModel);

            DownloadSettingsUtils.getNotificationManager(this).show(notificationModel, notificationFeedbackView);

            intent.putExtra("FLOW_TYPE", "");
            setIntent(intent);
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 returns a chosen flow. It is put into a fresh intent and run through
        // handleLaunchIntent, and the result is not forwarded.
        if (requestCode == 11) {
            if (data != null) {
                final FlowSelection.FlowType flow = (FlowSelection.FlowType) data.getParcelableExtra("SELECTED_FLOW");
                if (flow != null) {
                    final Intent intent = new Intent();
                    CommonExtensionsKt.putParcelableExtra(intent, "SELECTED_FLOW", flow);
                    handleLaunchIntent(intent);
                }
            }
            return;
        }
        // Every other result goes to each top-level fragment and then to the offline-pin
        // controller.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        sessionController.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Show flow intent related toast.
        if (isFlowIntent(getIntent())) {
            showFlowToast(getIntent());
        }
    }

    /**
     * With the layout cleared, the next showLayout cannot match the previous one and skip.
     */
    @Override
    public void onBackOfficeChanged() {
        mCurrentLayout = null;
    }

    /**
     * Runs only for on-demand content with capabilities enabled and a known profile and non-empty
     * customer id. The previous task is unsubscribed before the new one is subscribed and
     * restarted, so the view model stops listening to the old request.
     */
    public final void syncLanguage(String targetLanguage) {
        AccountCapabilities capabilities = accountCapabilitiesLazy.getValue();
        if (capabilities.getContentCapabilities().isOnDemand() && capabilities.isEnabled()) {
            LanguageViewModel languageViewModel = languageViewModelLazy.getValue();
            String profileId = languageViewModel.profileRepository.getActiveProfileId();
            String customerId = languageViewModel.credentials.getCustomerId();
            if (profileId != null && customerId != null && customerId.length() != 0) {
                CancellableTask<Unit> previous = languageViewModel.subscription;
                if (previous != null) {
                    previous.unsubscribe(languageViewModel);
                }
                CancellableTask<Unit> task = languageViewModel.languageUpdater.getRatingInfo(targetLanguage, customerId, profileId);
                task.subscribe(languageViewModel);
                task.restart();
                languageViewModel.subscription = task;
            }
        }
    }

    @Override
    public LayoutArguments getCurrentArguments() {
        return layoutState.getCurrentArguments();
    }

    @Override
    public LayoutArguments getArguments2() {
        return layoutState.getArguments2();
    }

    /**
     * Compares the default locale's display name with the value stored in settings. A changed
     * locale, with the cast flag off and no force, prepares the player; every other case resets
     * it. The current name is stored afterwards for the next check.
     */
    public void checkLocaleChange(boolean force) {
        String newLocale = Locale.getDefault().getDisplayName();

        SettingsStore settingsStore = settingsLazy.getValue();
        String prevLocale = settingsStore.getLastError();
        boolean isCastEnabled = settingsStore.isChromecastEnabled();
        PlayerControl ph = playerLazy.getValue();

        if (ph != null) {
            if (!isCastEnabled && !force && !prevLocale.equals(newLocale)) {
                if (!prevLocale.equals(newLocale)) {
                    ph.prepare();
                }
            } else {
                ph.reset();
            }
        }

        settingsStore.setCampaignId(Locale.getDefault().getDisplayName());
    }

    /**
     * Starts the companion screen after the base handling, then refreshes the companion state.
     */
    @Override
    public void onCompanionStart() {
        super.onCompanionStart();
        CompanionActivity.start(this);
        refreshCompanion();
    }

    /**
     * In mode 3 the toolbar container's minimum height is the tab strip's height while the tabs
     * are visible, so collapsing stops with the tabs still showing. For example, 48 px tabs give a
     * minimum of 48. Other modes use 0. The value is written only when it changes.
     */
    public final void updateToolbarMinHeight(int appBar) {
        boolean tabsVisible = tabView.getVisibility() == View.VISIBLE;
        View view = toolbarContainer;
        if (appBar == 3) {
            int minHeight = tabsVisible ? tabView.getHeight() : 0;
            if (view.getMinimumHeight() != minHeight) {
                view.setMinimumHeight(minHeight);
            }
        } else {
            if (view.getMinimumHeight() != 0) {
                view.setMinimumHeight(0);
            }
        }
    }

    /**
     * A non-empty title turns the title display back on, which undoes the logo banner's hiding. An
     * empty title leaves the display setting as it is.
     */
    @Override
    public void onTitleChanged(final CharSequence title, final int color) {
        if (StringUtils.hasLength(title)) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        super.onTitleChanged(title, color);
    }
}
