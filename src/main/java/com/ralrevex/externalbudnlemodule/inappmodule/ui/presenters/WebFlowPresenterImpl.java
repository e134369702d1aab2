/*
 * Picks and shows the fragment for the web auth flow inside an AuthFlowActivity. A local or web
 * BundleStrategy is chosen once from the activity's CQ5Provider. setUpWebFlowFragment asks that
 * strategy for a fragment, using either a VIEW intent's data or a PAGE_TYPE extra. showFragment
 * puts the fragment into the activity's container, or finishes the activity when none comes back,
 * while needVerification and pageTypeSent limit how often each path runs.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.ui.presenters;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.externalbudnlemodule.inappmodule.providers.CQ5Provider;
import com.ralrevex.externalbudnlemodule.inappmodule.strategy.BundleStrategy;
import com.ralrevex.externalbudnlemodule.inappmodule.strategy.LocalBundleStrategy;
import com.ralrevex.externalbudnlemodule.inappmodule.strategy.WebBundleStrategy;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.AuthFlowActivity;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.fragments.FlowFragment;

public class WebFlowPresenterImpl implements WebFlowPresenter {
    private final FragmentManager fragmentManager;
    private final AuthFlowActivity activity;
    private final BundleStrategy bundleStrategy;
    private boolean needVerification;
    private boolean pageTypeSent;

    public WebFlowPresenterImpl(@NonNull FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        // The activity must be an AuthFlowActivity; any other FragmentActivity throws
        // ClassCastException here.
        this.activity = (AuthFlowActivity) activity;
        needVerification = true;
        CQ5Provider provider = this.activity.getCQ5Provider();
        this.bundleStrategy = provider.isLocalBundle()
            ? new LocalBundleStrategy(provider)
            : new WebBundleStrategy(provider);
    }

    @Override
    public void setUpWebFlowFragment(@NonNull Intent intent) {
        // Once needVerification is false, a VIEW intent falls through to the page-type branch
        // until setNeedVerificationTrue sets it again.
        if (needVerification && Intent.ACTION_VIEW.equals(intent.getAction())) {
            String data = intent.getDataString();
            showFragment(bundleStrategy.getBundleFragment(data));

            //need for shown only first time in one cycle
            needVerification = false;

        } else if (!pageTypeSent){
            // A missing extra gives -1, which goes to the strategy unchanged. Nothing here clears
            // pageTypeSent, so this branch runs at most once per presenter.
            int type = intent.getIntExtra("PAGE_TYPE", -1);
            showFragment(bundleStrategy.getBundleFragment(new Bundle(), type));
            pageTypeSent = true;
        }
    }

    private void showFragment(@Nullable Fragment fragment) {
        if(fragment != null) {
            fragmentManager.beginTransaction()
                .replace(activity.getFragmentContainer(), fragment)
                .commit();
        } else {
            // A null fragment from the strategy closes the activity instead of leaving an empty
            // container.
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The container's fragment must be a FlowFragment, or this cast throws.
        FlowFragment fragment = (FlowFragment) fragmentManager.findFragmentById(activity.getFragmentContainer());
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    @Override
    public void setNeedVerificationTrue() {
        needVerification = true;
    }
}
