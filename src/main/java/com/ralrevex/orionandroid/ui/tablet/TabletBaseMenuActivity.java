/*
 * Routes side-menu selections to content fragments in the frContent container on large screens,
 * while smaller screens fall back to the parent class. Each screen method looks up the fragment
 * now in frContent. If it is a different screen, a new fragment is swapped in with replace and the
 * transaction is handed to showContentAfterFragmentCreation; if it is the same screen, toggle() is
 * called instead. Some methods compare by simple class name and others by instanceof, so a
 * subclass of the target counts as the same screen only for the instanceof checks. Menu clicks in
 * any subclass other than MainTabletActivity restart into it.
 */
package com.ralrevex.orionandroid.ui.tablet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.MenuFragment;
import app.tvguide.TvGuideFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.TabletMissedContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.TabletMyPrimeContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.TabletOnDemandContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.container.TabletReplayContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.TabletMyVideosFragment;
import com.ralrevex.orionandroid.ui.remotecontrol.help.ConnectivityHelpFragment;
import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.XRemoteControlWrapperFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.watchtv.WatchTvGridFragment;
import com.ralrevex.orionandroid.ui.MenuFragment$MenuItem;

@SuppressLint("Registered")
public abstract class TabletBaseMenuActivity extends BaseMenuActivity {

    /**
     * On large screens the back stack is cleared first, even when the activity is about to be
     * replaced. Other subclasses start MainTabletActivity and finish without acting on the item,
     * so the new activity shows its own first screen.
     */
    @Override
    public void onItemMenuClick(MenuFragment$MenuItem item) {
        if(isLarge()) {
            clearBackStack();
            if (!(this instanceof MainTabletActivity)) {
                startActivity(new Intent(this, MainTabletActivity.class));
                finish();
                return;
            }

            switch (item) {
            case HOME:
                // Same tablet/phone home choice as the first screen in MainTabletActivity, passed
                // with true for the back-stack flag.
                openScreen(HorizonConfig.getInstance().isLarge() ? TabletHomeFragment.class : PhoneHomeFragment.class, true);
                break;
            case WATCH_TV:
                onWatchTabletClick();
                break;
            case TV_GUIDE:
                onTvGuideTabletClick();
                break;
            case SETTINGS:
                onSettingsTabletClick(false);
                break;
            case ON_DEMAND:
                onDemandTabletClick();
                break;
            case MISSED:
                onMissedTabletClick();
                break;
            case MY_PRIME:
                onMyPrimeClick();
                break;
            case MY_VIDEOS:
                onMyVideosTabletClick();
                break;
            case REPLAY_TV:
                onReplayTabletClick();
                break;
            // Items without a case here do nothing on large screens.
            default:
                break;
            }
        } else
            super.onItemMenuClick(item);
    }

    @Override
    public void onRemoteItemClick() {
        clearBackStack();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment frContent = supportFragmentManager.findFragmentById(R.id.frContent);
        if (!(frContent instanceof XRemoteControlWrapperFragment)) {
            ft.replace(R.id.frContent, XRemoteControlWrapperFragment.newInstance(null));
            showContentAfterFragmentCreation(ft);
        } else {
            if (isMenuShowing()) {
                showContent();
            }
        }
    }

    /**
     * Adds the help fragment over the current content instead of replacing it, under the
     * back-stack name help, so Back removes it and leaves the fragment beneath in place.
     */
    public void showHelpFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frContent, new ConnectivityHelpFragment());
        transaction.addToBackStack("help");
        showContentAfterFragmentCreation(transaction);
    }

    protected void onMyPrimeClick() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment frContent = supportFragmentManager.findFragmentById(R.id.frContent);
        String fragmentContentName = frContent != null ? frContent.getClass().getSimpleName() : null;
        String myPrimeName = TabletMyPrimeContainerFragment.class.getSimpleName();
        // Example: with TabletMyPrimeContainerFragment already in frContent, the names match and
        // toggle() runs; with any other fragment, a fresh container replaces it.
        if (!StringUtil.isEquals(fragmentContentName, myPrimeName)) {
            ft.replace(R.id.frContent, new TabletMyPrimeContainerFragment());
            showContentAfterFragmentCreation(ft);
        } else {
            toggle();
        }
    }

    protected void onMissedTabletClick() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment frContent = supportFragmentManager.findFragmentById(R.id.frContent);
        // Uses instanceof, so a subclass of the missed container also counts as already showing
        // and leads to toggle().
        if (!(frContent instanceof TabletMissedContainerFragment)) {
            ft.replace(R.id.frContent, new TabletMissedContainerFragment());
            showContentAfterFragmentCreation(ft);
        } else {
            toggle();
        }
    }

    protected void onMyVideosTabletClick() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment frContent = supportFragmentManager.findFragmentById(R.id.frContent);
        String fragmentContentName = frContent != null ? frContent.getClass().getSimpleName() : null;
        String myVideosName = TabletMyVideosFragment.class.getSimpleName();
        // Same name comparison as My Prime: a matching simple name toggles, any other fragment is
        // replaced.
        if (!StringUtil.isEquals(fragmentContentName, myVideosName)) {
            ft.replace(R.id.frContent, new TabletMyVideosFragment());
            showContentAfterFragmentCreation(ft);
        } else {
            toggle();
        }
    }

    protected void onDemandTabletClick() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment frContent = supportFragmentManager.findFragmentById(R.id.frContent);
        String fragmentContentName = frContent != null ? frContent.getClass().getSimpleName() : null;
        String onDemandName = TabletOnDemandContainerFragment.class.getSimpleName();
        if (!StringUtil.isEquals(fragmentContentName, onDemandName)) {
            ft.replace(R.id.frContent, new TabletOnDemandContainerFragment());
            showContentAfterFragmentCreation(ft);
        } else {
            toggle();
        }
    }

    protected void onReplayTabletClick() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment frContent = supportFragmentManager.findFragmentById(R.id.frContent);
        String fragmentContentName = frContent != null ? frContent.getClass().getSimpleName() : null;
        String replayName = TabletReplayContainerFragment.class.getSimpleName();
        if (!StringUtil.isEquals(fragmentContentName, replayName)) {
            ft.replace(R.id.frContent, new TabletReplayContainerFragment());
            showContentAfterFragmentCreation(ft);
        } else {
            toggle();
        }
    }

    protected void onTvGuideTabletClick() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment frContent = supportFragmentManager.findFragmentById(R.id.frContent);
        // The guide checked and opened here is app.tvguide.TvGuideFragment, so only that class
        // counts as already showing.
        if (!(frContent instanceof TvGuideFragment)) {
            ft.replace(R.id.frContent, new TvGuideFragment());
            showContentAfterFragmentCreation(ft);
        } else {
            toggle();
        }
    }

    protected void onWatchTabletClick() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();

        Fragment fragment = supportFragmentManager.findFragmentById(R.id.frContent);
        if (!(fragment instanceof WatchTvGridFragment)) {
            ft.replace(R.id.frContent, WatchTvGridFragment.newInstance());
            // Unlike the other menu screens, this uses the two-argument overload with true.
            showContentAfterFragmentCreation(ft, true);
        } else {
            toggle();
        }
    }

    /**
     * clazz must name a Fragment subclass with a public no-argument constructor, because
     * Fragment.instantiate creates it reflectively by name. Example: with TabletHomeFragment
     * showing, openScreen(TabletHomeFragment.class, true) toggles, while
     * openScreen(PhoneHomeFragment.class, true) replaces it. addToBackStack is only passed on to
     * showContentAfterFragmentCreation; the toggle path ignores it.
     */
    protected void openScreen(Class<?> clazz, boolean addToBackStack) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment fragment = supportFragmentManager.findFragmentById(R.id.frContent);
        String currentFragmentName = fragment != null ? fragment.getClass().getSimpleName() : null;
        String className = clazz.getSimpleName();
        if (!StringUtil.isEquals(currentFragmentName, className)) {
            ft.replace(R.id.frContent, Fragment.instantiate(this, clazz.getName()));
            showContentAfterFragmentCreation(ft, addToBackStack);
        } else {
            toggle();
        }
    }

    /**
     * The flag goes into the new fragment's arguments under is_tv_channels_default. When settings
     * is already showing, a true flag does nothing and leaves the existing arguments unchanged,
     * while a false flag toggles.
     */
    protected void onSettingsTabletClick(boolean isTvChannelsDefault) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        Fragment frContent = supportFragmentManager.findFragmentById(R.id.frContent);
        if (!(frContent instanceof TabletSettingsFragment)) {
            TabletSettingsFragment tabletSettingsFragment = new TabletSettingsFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("is_tv_channels_default", isTvChannelsDefault);
            tabletSettingsFragment.setArguments(arguments);
            ft.replace(R.id.frContent, tabletSettingsFragment);
            showContentAfterFragmentCreation(ft);
        } else {
            if (!isTvChannelsDefault)
                toggle();
        }
    }
}
