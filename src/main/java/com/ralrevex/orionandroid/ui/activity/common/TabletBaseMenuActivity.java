/*
 * Tablet menu activity that changes the fragment shown in the layoutContent container in response
 * to menu clicks. The home and settings handlers look up the fragment now in that container. Only
 * when it differs from the requested one do they replace it and pass the transaction to
 * showContentAfterFragmentCreation. Otherwise the home handler does nothing and the settings
 * handler closes the drawer.
 */
package com.ralrevex.orionandroid.ui.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.settings.TabletSettingsFragment;

@SuppressLint("Registered")
public abstract class TabletBaseMenuActivity extends BaseMenuActivity {

    protected void onSolroLinClick() {
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction();
        Fragment fragment = manager.findFragmentById(R.id.layoutContent);
        if (fragment != null) {
            fragment.getClass().getSimpleName();
        }
    }

    protected void onHomeClick(Fragment homeFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragmentExist = manager.findFragmentById(R.id.layoutContent);
        // Fragments are compared by simple class name, not by instance, so tapping Home while a
        // fragment of the same class is shown leaves the current fragment in place and the
        // passed-in fragment unused.
        if (fragmentExist == null
                || !StringUtil.isEquals(fragmentExist.getClass().getSimpleName(), homeFragment.getClass().getSimpleName())) {
            transaction.replace(R.id.layoutContent, homeFragment);
            showContentAfterFragmentCreation(transaction);
        }
    }


    protected void onSettingsTabletClick() {

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Fragment fragment = supportFragmentManager.findFragmentById(R.id.layoutContent);
        // When settings are already shown, the drawer is closed instead of recreating the
        // fragment, and the transaction begun above is not used in that branch.
        if (fragment instanceof TabletSettingsFragment) {
            closeDrawer();
        } else {
            TabletSettingsFragment emptyFragment = new TabletSettingsFragment();
            emptyFragment.setArguments(new Bundle());
            fragmentTransaction.replace(R.id.layoutContent, emptyFragment);
            showContentAfterFragmentCreation(fragmentTransaction);
        }
    }
}
