package com.ralrevex.orionandroid.legacy.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.analytics.OmnitureProvider;
import app.events.BackOfficeListener;

import com.ralrevex.orionandroid.legacy.backoffice.BackOfficeObserverSupport;

/** Legacy screen base: names its tracking page and hears back-office changes while started. */
public abstract class OmniturePageFragment extends AbstractFragment implements OmnitureProvider, BackOfficeListener {

    @Override
    public String getOmniturePage() {
        return null;
    }

    @Override
    public void onBackOfficeChanged() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new BackOfficeObserverSupport(activity, getLifecycle(), this);
        }
    }
}
