package com.ralrevex.orionandroid.ui.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrevex.horizon.ui.drawer.IDrawer;
import com.ralrevex.m4w.coredi.utils.INavigationHolder;
import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.deeplink.IBaseDeeplinkNavigator;
import com.ralrevex.orionandroid.deeplink.IBaseDeeplinkNavigatorSupport;
import com.ralrevex.orionandroid.featurenavigation.common.ClassRegistry;
import com.ralrevex.orionandroid.ui.activity.BaseMenuFragment;
import com.ralrevex.orionandroid.ui.activity.MenuFragment;
import com.ralrevex.orionandroid.ui.myvideos.GroupedRecordingsFragment;
import com.ralrevex.orionandroid.ui.remotecontrol.help.ConnectivityHelpFragment;
import com.ralrevex.orionandroid.ui.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsFragment;
import com.ralrevex.orionandroid.viewmodel.layout.ILanesModel;
import com.ralrevex.orionandroid.viewmodel.layout.LayoutArguments;
import com.ralrevex.orionandroid.viewmodel.menu.MenuItem;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.CloudSeasonArguments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The menu screen: content in R.id.content, the navigation menu (MenuFragment) in the drawer's
 * R.id.left_menu, as the current main activity lays out activity_main_drawer.
 */
@SuppressLint("Registered")
public abstract class BaseMenuActivity extends BaseShowSearchActivity implements IBaseDeeplinkNavigatorSupport {

    private static final String MENU_TAG = "menu";

    // Written by BaseMenuActivity_MembersInjector.
    INavigationHolder navigationHolder;
    IOmniturePathHolder omniturePathHolder;
    IOmnitureTracker omnitureTracker;

    /**
     * Lanes by layout id and language, so a page shows its last lanes before the network answers.
     */
    private final Map<String, ILanesModel> storedLayouts = new HashMap<>();
    private boolean active;

    /** The drawer's menu, as added in onCreate. */
    protected BaseMenuFragment menuFragment;

    /**
     * Opens deep-link targets of the screen's lines: the page (and layout) is selected in the menu as a tap on its
     * item would; a finished link closes the drawer. A link that fails is dropped (no file shows an error screen).
     */
    private final IBaseDeeplinkNavigator deeplinkNavigator = new IBaseDeeplinkNavigator() {
        @Override
        public void goTo(Page page, Layout layout) {
            goTo(page, layout, null);
        }

        @Override
        public void goTo(Page page, Layout layout, LayoutArguments arguments) {
            BaseMenuFragment menuFragment = getMenuFragment();
            if (menuFragment != null) {
                menuFragment.selectItemWithDelay(MenuItem.builder().setPage(page).build(), layout, arguments);
            }
        }

        @Override
        public void onDeeplinkError(Throwable throwable) {
        }

        @Override
        public void onDeeplinkProcessed() {
            closeDrawer();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        FragmentManager fragmentManager = getSupportFragmentManager();
        menuFragment = (BaseMenuFragment) fragmentManager.findFragmentByTag(MENU_TAG);
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            fragmentManager.beginTransaction().add(R.id.left_menu, menuFragment, MENU_TAG).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    public IBaseDeeplinkNavigator getDeeplinkNavigator() {
        return deeplinkNavigator;
    }

    public boolean isActivityActive() {
        return active;
    }

    public IDrawer getNavigationDrawer() {
        View drawer = findViewById(R.id.drawer);
        return drawer instanceof IDrawer ? (IDrawer) drawer : null;
    }

    public void closeDrawer() {
        IDrawer drawer = getNavigationDrawer();
        if (drawer != null) {
            drawer.closeDrawer();
        }
    }

    public boolean isMenuClosed() {
        IDrawer drawer = getNavigationDrawer();
        return drawer == null || !drawer.isOpened();
    }

    public BaseMenuFragment getMenuFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.left_menu);
        return fragment instanceof BaseMenuFragment ? (BaseMenuFragment) fragment : null;
    }

    /**
     * Reloads the menu items (after the connection came back).
     */
    public void menuUpdate() {
        BaseMenuFragment menuFragment = getMenuFragment();
        if (menuFragment != null) {
            menuFragment.updateMenuItems();
        }
    }

    /**
     * Commits the new content and closes the drawer over it.
     */
    public void showContentAfterFragmentCreation(FragmentTransaction transaction) {
        transaction.commit();
        closeDrawer();
    }

    /**
     * Adds the connectivity help over the content; Back returns to it.
     */
    public void showHelpFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, new ConnectivityHelpFragment());
        transaction.addToBackStack("help");
        showContentAfterFragmentCreation(transaction);
    }

    public void showGroupedRecordingFragment(ArrayList<CloudSeasonArguments> cloudSeasonArguments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, GroupedRecordingsFragment.newInstance(cloudSeasonArguments));
        transaction.addToBackStack(null);
        showContentAfterFragmentCreation(transaction);
    }

    /**
     * Opens the Best of Web player (the web feed player of the class registry) with the player
     * model's bundle.
     */
    public void showM4WPlayerActivity(Bundle arguments) {
        startActivity(new Intent(this, ClassRegistry.findActivityClass(
                "com.ralrevex.m4w.player.presentation.activity.M4WPlayerActivity")).putExtras(arguments));
    }

    /**
     * Saves the channel settings being edited, also when they sit inside the tablet settings.
     */
    public void forceSaveSettings() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof TabletSettingsFragment) {
            fragment = ((TabletSettingsFragment) fragment).getCurrentFragment();
        }
        if (fragment instanceof TVSettingsFragment) {
            ((TVSettingsFragment) fragment).forceSaveChanges();
        }
    }

    /**
     * After sign-out: drops the screens opened while signed in and reloads the menu for the signed
     * out state (a guess: no caller says more).
     */
    public void processLogOut() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        storedLayouts.clear();
        menuUpdate();
    }

    public ILanesModel getStored(String layoutId, String languageCode) {
        return storedLayouts.get(layoutId + "/" + languageCode);
    }

    public void storeLayoutModel(String layoutId, ILanesModel lanesModel) {
        storedLayouts.put(layoutId + "/" + getResources().getConfiguration().locale.getLanguage(), lanesModel);
    }
}
