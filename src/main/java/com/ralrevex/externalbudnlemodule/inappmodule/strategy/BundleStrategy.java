package com.ralrevex.externalbudnlemodule.inappmodule.strategy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrevex.externalbudnlemodule.inappmodule.providers.CQ5Provider;

/** Picks the fragment that shows a flow page: a page type, or a verification link opened in the app. */
public abstract class BundleStrategy {
    protected final CQ5Provider provider;

    protected BundleStrategy(CQ5Provider provider) {
        this.provider = provider;
    }

    public abstract Fragment getBundleFragment(Bundle bundleData, int pageIx);

    public abstract Fragment getBundleFragment(String browseUri);
}
