/*
 * Base screen that owns the toolbar and its options menu. onCreate installs the R.id.toolbar view
 * as the action bar. onCreateOptionsMenu creates or drops the profile selector and remote control
 * providers, depending on the session config and on whether the companion is available.
 * onPrepareOptionsMenu then shows, hides and wires each item from those providers, from the
 * content fragment's hidden-items flag and from menuLocked, and onOptionsItemSelected opens the
 * matching popup or the search screen. The profile popup's task is subscribed in onStart and
 * detached in onStop, and the providers are detached in onDestroy.
 */
package app.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.common.TeltaRelActionProvider;
import com.ralrevex.orionandroid.uicomponents.base.actionbar.BaseToolbar;
import com.ralrevex.orionandroid.uicomponents.base.actionbar.TeltaRelActionBarButton;

import app.cacheloader.MenuItemsController;
import app.chromecast.ChromecastHelper;
import coachmark2.CoachmarkType;
import app.fragment.ViewFragmentKt;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import menu.LoginChecker;
import playback.events.AdController;
import popup2.AnchoredPopup;
import app.remote2.RemoteDeviceRepository;
import app.box.RemoteBoxService;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.remotecontrol.RemoteActivity;
import functional.BroadcastSlot;
import popup2.DevicesPopupItem;
import popup4.TypedPopupMenu;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import search5.SearchFragment;
import app.session.Customer;
import app.companion.model.CompanionController;
import org.koin.java.KoinJavaComponent;
import app.shortcuts.ShortcutHelper;
import time.ClockService;

public abstract class BaseMenuActivity extends BaseContentFragment implements LoginChecker {
    /**
     * The cast menu item's id (ChromecastClickListener). GUESS: the media route item the listener is set on.
     */
    public static final int CHROMECAST_ITEM_ID = R.id.media_route_menu_item;

    /**
     * Each of these fields is built from a provider class in this package, and the getters below
     * cast whatever getValue() returns to the type they expect.
     */
    public final ff0.c_2 horizonConfigLazy = nc0.a.k1(HorizonConfigFactory.INSTANCE);
    public final ff0.c_2 timeValidatorLazy = nc0.a.k1(new TimeValidatorProvider(this, null, null));
    public final ff0.c_2 profileManagerLazy = nc0.a.k1(new ProfileManagerProvider(this, null, null));
    public final ff0.c_2 contentFilterLazy = nc0.a.k1(new ContentFilterProvider(this, null, null));
    public final ff0.c_2 castStateLazy = nc0.a.k1(new CastStateProvider(this, null, null));
    public final ff0.c_2 castManagerLazy = nc0.a.k1(new CastManagerProvider(this, null, null));

    /**
     * Set by initToolbar; getToolbar sets it on first use if it is still null.
     */
    public BaseToolbar toolbar;
    /**
     * Non-null only while the last onCreateOptionsMenu found the session config active and the
     * account unrestricted; onPrepareOptionsMenu hides the selector item when it is null.
     */
    public TeltaRelActionProvider teltaRelActionProvider;
    /**
     * Created in onCreate under the same condition, or on the first selector click; onStart,
     * onStop and onLanguageChanged reach its profiles task through it.
     */
    public AccountProfilesPopup teltaRelController;
    /**
     * Non-null only while isCastAvailable was true at the last onCreateOptionsMenu, and it decides
     * whether the remote control item is visible.
     */
    public CastMenuItemView remoteControlProvider;
    /**
     * When true, onPrepareOptionsMenu disables the search and selector buttons; isLoggedIn returns
     * this same value.
     */
    public boolean menuLocked;

    public BaseMenuActivity(int layoutResId) {
        super(layoutResId);
    }

    public final SessionState getHorizonConfig() {
        return (SessionState) horizonConfigLazy.getValue();
    }

    public final ClockService getTimeValidator() {
        return (ClockService) timeValidatorLazy.getValue();
    }

    public final AdController getCastManager() {
        return (AdController) castManagerLazy.getValue();
    }

    public final BaseToolbar getToolbar() {
        if (toolbar == null) {
            initToolbar();
        }

        return toolbar;
    }

    /**
     * Throws IllegalStateException when the layout has no R.id.toolbar view, so every layout
     * passed to the constructor must contain one.
     */
    public final void initToolbar() {
        BaseToolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar == null) {
            throw new IllegalStateException("Activity should have toolbar".toString());
        }

        this.toolbar = toolbar;
    }

    @Override
    public void onLanguageChanged(String newAppLanguage) {
        // Runs before the popup rebuild below; when there is no profile popup, this is the only
        // step taken.
        applyLanguage(newAppLanguage);

        AccountProfilesPopup profilePopup = this.teltaRelController;
        if (profilePopup == null) {
            return;
        }

        // Re-create the subscriber so that the popup items are rebuilt for the new language.
        profilePopup.getProfilesTask().unsubscribe(profilePopup.popupController);
        // The old subscriber is detached before the field is overwritten, because otherwise it
        // would stay subscribed with no reference left to remove it. restart is then called with
        // only the new subscriber attached.
        profilePopup.popupController = profilePopup.new AccountPopupItems(profilePopup.activity);
        profilePopup.getProfilesTask().subscribe(profilePopup.popupController);
        profilePopup.getProfilesTask().restart();
    }

    @Override
    public boolean isLoggedIn() {
        return this.menuLocked;
    }

    /**
     * Opens search in R.id.content unless a SearchFragment is already there; live accounts get the
     * search results fragment and others get the plain search fragment.
     */
    public void showContentFragment() {
        Fragment currentFragment =
                this.getSupportFragmentManager().findFragmentById(R.id.content);

        if (currentFragment instanceof SearchFragment) {
            return;
        }

        Fragment newFragment;
        if (((AccountCapabilities) profileManagerLazy.getValue()).isLive()) {
            newFragment = this.screenLauncherLazy.getValue().searchResultsFragment();
        } else {
            newFragment = this.screenLauncherLazy.getValue().searchFragment();
        }

        ViewFragmentKt.replaceFragmentFull(this.getSupportFragmentManager(),
                R.id.content, newFragment, null, null, true);

        // If the flag is set, it is cleared each time this method replaces the content.
        if (ShortcutHelper.supported) {
            ShortcutHelper.supported = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initToolbar must run before setSupportActionBar; getToolbar then returns the view just
        // found, and the call throws if the layout lacks one.
        this.initToolbar();
        BaseToolbar toolbar = this.getToolbar();

        this.getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The popup is built here only for an active, unrestricted account; otherwise it stays
        // null until the selector item is clicked.
        if (this.getHorizonConfig().isRalriTecActive()
                && !this.getHorizonConfig().isAccountRestricted()) {
            this.teltaRelController = new AccountProfilesPopup(this);
        }
    }

    /**
     * When this returns null, onPrepareOptionsMenu attaches nothing to the cast button and the
     * search pre-draw listener loads no coachmark.
     */
    public abstract String getPageName();

    /**
     * The remote control item shows only while the companion (set-top box) is available.
     */
    public boolean isCastAvailable() {
        return KoinJavaComponent.get(CompanionController.class).isAvailable();
    }

    /**
     * The remote control item lists the account's HZN boxes at the item, as the remote screen's box
     * picker does (RemoteControlFragment.showBoxPicker); a box on the network opens its remote
     * (RemoteActivity), as the box rows of the device popup do.
     */
    public void showDeviceMenuAt(View anchor) {
        TypedPopupMenu<DevicesPopupItem> menu = new TypedPopupMenu<>(this);
        List<RemoteDeviceModel> boxes = KoinJavaComponent.get(RemoteBoxService.class).getDevicesFiltered(1, 0, Collections.singletonList("HZN"), 0);
        List<BroadcastSlot<DevicesPopupItem, String>> items = new ArrayList<>();
        Map<String, RemoteDeviceModel> boxesById = new HashMap<>();
        // Each box becomes one item keyed by its id, and boxesById maps that id back to the box
        // for the click handler; if two boxes share an id, both items open the box that was put
        // last.
        for (RemoteDeviceModel box : boxes) {
            items.add(new BroadcastSlot<>(new DevicesPopupItem(0, box.getName(), R.drawable.ic_general_remote_control_with_tint, box.isAvailable(), box.getId()), box.getId()));
            boxesById.put(box.getId(), box);
        }
        menu.populate(items, 3);
        AnchoredPopup popup = new AnchoredPopup(this, menu, -2, 0);
        // The popup is dismissed before RemoteActivity starts, and the item's key, which is the
        // box id, picks the box to open.
        menu.setOnItemClickListener((item, id) -> {
            popup.dismiss();
            RemoteActivity.start(this, boxesById.get(id));
        });
        AnchoredPopup.showAlignedDefault$default(popup, anchor, 0, 0, AnchoredPopup.Alignment.BOTTOM, 6);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Providers are kept across menu re-creation and subscribed each time. When a feature is
        // off, its provider is unsubscribed and set to null, which onPrepareOptionsMenu reads as a
        // signal to hide the item.
        this.getMenuInflater().inflate(R.menu.base_menu, menu);

        if (this.getHorizonConfig().isRalriTecActive()
                && !this.getHorizonConfig().isAccountRestricted()) {
            TeltaRelActionProvider actionProvider = this.teltaRelActionProvider;
            if (actionProvider == null) {
                actionProvider = new TeltaRelActionProvider(this);
            }

            this.teltaRelActionProvider = actionProvider;
            actionProvider.subscribe();
        } else {
            TeltaRelActionProvider actionProvider = this.teltaRelActionProvider;
            if (actionProvider != null) {
                actionProvider.unsubscribe();
            }

            this.teltaRelActionProvider = null;
        }

        if (this.isCastAvailable()) {
            CastMenuItemView actionProvider = this.remoteControlProvider;
            if (actionProvider == null) {
                actionProvider = new CastMenuItemView(this);
            }

            this.remoteControlProvider = actionProvider;
            actionProvider.subscribe();
        } else {
            CastMenuItemView actionProvider = this.remoteControlProvider;
            if (actionProvider != null) {
                actionProvider.unsubscribe();
            }

            this.remoteControlProvider = null;
        }

        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // super.onDestroy runs first; then both providers are detached and set to null so that
        // neither stays subscribed after destruction.
        CastMenuItemView actionProvider = this.remoteControlProvider;
        if (actionProvider != null) {
            actionProvider.unsubscribe();
        }

        this.remoteControlProvider = null;

        TeltaRelActionProvider selectorProvider = this.teltaRelActionProvider;
        if (selectorProvider != null) {
            selectorProvider.unsubscribe();
        }

        this.teltaRelActionProvider = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            // The remote and search items fall through to super after their action. Only a
            // selector click whose action view is not a TeltaRelActionBarButton returns false
            // without calling super.
            int itemId = item.getItemId();
            if (itemId == R.id.remote_control_menu_item) {
                View view = item.getActionView();
                this.showDeviceMenuAt(view);
            } else if (itemId == R.id.search_menu_item) {
                this.showContentFragment();
            } else if (itemId == R.id.vp_selector_menu_item) {
                final View anchorView = item.getActionView();

                if (!(anchorView instanceof TeltaRelActionBarButton)) {
                    return false;
                }

                TeltaRelActionBarButton menuButton =
                        (TeltaRelActionBarButton) anchorView;
                menuButton.animateArrow();

                // A popup built here is subscribed and restarted at once, because onStart only
                // subscribes a popup that already existed at that time.
                AccountProfilesPopup profilePopup = this.teltaRelController;
                if (profilePopup == null) {
                    profilePopup = new AccountProfilesPopup(this);
                    profilePopup.getProfilesTask().subscribe(profilePopup.popupController);
                    profilePopup.getProfilesTask().restart();
                }

                this.teltaRelController = profilePopup;
                AnchoredPopup popup = profilePopup.popupPresenter;
                // A new dismiss listener bound to this button replaces any earlier one before the
                // popup is shown under the button.
                popup.dismissListener = new TeltaRelDismissListener(menuButton);
                AnchoredPopup.showAlignedDefault$default(popup, menuButton, 0, 0, AnchoredPopup.Alignment.BOTTOM, 6);
            }

            return super.onOptionsItemSelected(item);
        } finally {
            Callback.onOptionsItemSelected_EXIT();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        androidx.fragment.app.FragmentManager fragmentManager = this.getSupportFragmentManager();

        Fragment contentFragment = fragmentManager.findFragmentById(R.id.content);
        MenuItemsController containerFragment = null;
        if (contentFragment instanceof MenuItemsController) {
            containerFragment = ((MenuItemsController) contentFragment);
        }

        // Items stay visible unless the content fragment implements MenuItemsController and
        // reports its items hidden; for example, no fragment at all, or a plain fragment, gives
        // true.
        boolean visibleItems = null == containerFragment
                || !containerFragment.isMenuItemsHidden();

        MenuItem mediaRouteMenuItem = ChromecastHelper.setUpMediaRouteButton(
                this,
                menu,
                this.getController(),
                this.getTimeValidator(),
                this.configProviderLazy.getValue(),
                this.settingsLazy.getValue(),
                (Customer) this.contentFilterLazy.getValue()
        );

        // The media route item may be absent, so its visibility is set only when
        // setUpMediaRouteButton returns one.
        if (null != mediaRouteMenuItem) {
            mediaRouteMenuItem.setVisible(visibleItems);
        }

        MenuItem remoteMenuItem = menu.findItem(R.id.remote_control_menu_item);
        if (null != remoteMenuItem) {
            // The remote item is shown only when onCreateOptionsMenu kept a remote control
            // provider.
            remoteMenuItem.setVisible(null != this.remoteControlProvider);
        }

        MenuItem castMenuItem = menu.findItem(R.id.media_route_menu_item);
        if (null != castMenuItem) {
            View castButton = castMenuItem.getActionView();
            if (null != castButton) {
                castButton.setOnClickListener(ChromecastClickListener.INSTANCE);

                // Cast actions are attached only when items are visible and the repository reports
                // devices. Otherwise, if there is a page name, the cast manager gets the
                // Chromecast coachmark instead; a null page name skips both.
                boolean hasChromecasts = visibleItems
                        && ((RemoteDeviceRepository) this.castStateLazy.getValue()).hasDevices();
                String omniturePage = this.getPageName();

                if (null != omniturePage) {
                    if (hasChromecasts) {
                        ChromecastHelper.attachViewAction(
                                castButton, this.getCastManager(), omniturePage);
                    } else {
                        this.getCastManager().attach(this, CoachmarkType.CHROMECAST);
                    }
                }
            }
        }

        MenuItem searchMenuItem = menu.findItem(R.id.search_menu_item);
        if (null != searchMenuItem) {
            View searchButton = searchMenuItem.getActionView();
            if (null != searchButton) {
                searchButton.setOnClickListener(
                        new SearchMenuClickListener(this, searchMenuItem));

                searchButton.setEnabled(!this.menuLocked);

                // The listener removes itself on its first pre-draw, so it measures the button
                // once per prepare.
                if (visibleItems) {
                    searchButton.getViewTreeObserver()
                            .addOnPreDrawListener(
                                    new SearchMenuPreDrawListener(searchButton, this));
                }
            }
        }

        MenuItem teltaRelSelectorItem = menu.findItem(R.id.vp_selector_menu_item);
        if (null != teltaRelSelectorItem) {
            teltaRelSelectorItem.setVisible(null != teltaRelActionProvider);

            TeltaRelActionProvider actionProvider = this.teltaRelActionProvider;
            // With no provider the item is only hidden; setting the local to null skips the action
            // provider and the click listener.
            if (null == actionProvider) {
                teltaRelSelectorItem = null;
            }

            if (null != teltaRelSelectorItem) {
                MenuItemCompat.setActionProvider(teltaRelSelectorItem, actionProvider);

                View actionView = teltaRelSelectorItem.getActionView();
                if (null != actionView) {
                    actionView.setOnClickListener(
                            new VpMenuClickListener(this, teltaRelSelectorItem));
                    // Clicks on the custom action view go to VpMenuClickListener, and the view is
                    // disabled while menuLocked is true.
                    actionView.setEnabled(!this.menuLocked);
                }
            }
        }

        MenuItem remoteControlMenuItem = menu.findItem(R.id.remote_control_menu_item);
        if (null != remoteControlMenuItem) {
            CastMenuItemView actionProvider = this.remoteControlProvider;
            if (null == actionProvider) {
                remoteControlMenuItem = null;
            }

            // The action provider and click listener are set only when a remote control provider
            // exists; the item's visibility was already set above.
            if (null != remoteControlMenuItem) {
                MenuItemCompat.setActionProvider(remoteControlMenuItem, actionProvider);

                View actionView = remoteControlMenuItem.getActionView();
                if (null != actionView) {
                    actionView.setOnClickListener(
                            new MenuItemClickListener(this, remoteControlMenuItem));
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribing here and detaching in onStop keep the profiles task attached only while the
        // screen is started; restart runs right after subscribing.
        AccountProfilesPopup profilePopup = this.teltaRelController;
        if (profilePopup != null) {
            profilePopup.getProfilesTask().subscribe(profilePopup.popupController);
            profilePopup.getProfilesTask().restart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        AccountProfilesPopup profilePopup = this.teltaRelController;
        if (profilePopup != null) {
            // Only unsubscribes, so the popup and its task stay in the field for the next onStart.
            profilePopup.getProfilesTask().unsubscribe(profilePopup.popupController);
        }
    }
}
