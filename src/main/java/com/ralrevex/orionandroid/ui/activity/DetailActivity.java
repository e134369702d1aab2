/*
 * A single-container activity that hosts one fragment named in its launch intent, under a toolbar
 * whose back arrow finishes the activity. start packs the fragment class name and optional
 * arguments into extras. onCreate sets up the toolbar first, then instantiates the named fragment,
 * attaches the bundle and adds it into R.id.content. Through ToolbarHost, hosted fragments call
 * hideToolbar and showToolbar, which toggle the action bar and its container together. Each
 * lifecycle override reports to Callback before calling the superclass.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import base.BaseContentActivity;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.actionbar.BaseToolbar;

import app.fragment.ViewFragmentKt;

import toolbarhost.ToolbarHost;

public class DetailActivity extends BaseContentActivity implements ToolbarHost {

    public static final int NO_FLAGS = 0;
    
    /**
     * Set in onCreate from R.id.toolbar. It is null before that, which is why setupNavigationBack
     * checks it.
     */
    public BaseToolbar toolbar;
    public LinearLayout toolbarContainer;
    
    public DetailActivity() {
        super(R.layout.activity_detail);
    }

    /**
     * Opens the named fragment here, with the given arguments (null for none).
     */
    public static void start(String fragmentName, Bundle bundle, Context context) {
        Intent intent = new Intent(context, DetailActivity.class);
        // These keys must match the ones onCreate reads. A null or empty name makes onCreate
        // throw.
        intent.putExtra("ARG_FRAGMENT_NAME", fragmentName);
        intent.putExtra("ARG_FRAGMENT_BUNDLE", bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupNavigationBack() {
        // Without a toolbar there is nothing to attach the back handler to, so the method returns
        // quietly.
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationBackIcon(new View.OnClickListener() {
            @Override
            public void onClick(View _argument) {
                Callback.onClick_ENTER(_argument);
                // The try/finally keeps the ENTER/EXIT callback pair balanced even if finish
                // throws.
                try {
                    finish();
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(_savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        toolbarContainer = findViewById(R.id.toolbar_container);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // The toolbar becomes the support action bar before setupNavigationBack runs. hideToolbar
        // and showToolbar later reach it through getSupportActionBar().
        setSupportActionBar(toolbar);
        setupNavigationBack();
        
        Intent intent = getIntent();
        String fragmentName = intent.getStringExtra("ARG_FRAGMENT_NAME");
        
        // Fails fast because without a class name there is no fragment to show. Example:
        // start(null, b, ctx) ends here with IllegalArgumentException.
        if (TextUtils.isEmpty(fragmentName)) {
            throw new IllegalArgumentException("Should be sent fragment name!");
        }
        
        // Builds the fragment by class name through its no-argument constructor, so a wrong or
        // unknown name fails at this point.
        Fragment fragment = Fragment.instantiate(this, fragmentName);
        Bundle bundle = intent.getBundleExtra("ARG_FRAGMENT_BUNDLE");
        
        // Without a bundle the fragment keeps its default arguments.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        
        // Adds the fragment to the same container id that getCurrentIndex reports.
        ViewFragmentKt.addFragment(getSupportFragmentManager(), R.id.content, fragment);
    }

    @Override
    public void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        // The container's visibility changes only when an action bar exists, which keeps the two
        // in step.
        if (actionBar != null) {
            actionBar.hide();
            ViewFragmentKt.setGone(toolbarContainer);
        }
    }

    @Override
    public void showToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            ViewFragmentKt.setVisible(toolbarContainer);
        }
    }

    @Override
    public int getCurrentIndex() {
        // Returns the container id, not a position.
        return R.id.content;
    }

    @Override
    public void onNoOp() {}

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    @Override
    public void onEmptyCallback() {}
}
