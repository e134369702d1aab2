/*
 * Builds WebFlowFragment instances whose URLs come from the inherited provider, either by page
 * index or as a verification URL for a browse URI. The incoming bundle is not passed on; only the
 * URL reaches the fragment, and a null URL gives a null fragment.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.strategy;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.externalbudnlemodule.inappmodule.providers.CQ5Provider;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.fragments.WebFlowFragment;

public class WebBundleStrategy extends BundleStrategy {

    public WebBundleStrategy(@NonNull final CQ5Provider cq5Provider) {
        super(cq5Provider);
    }

    @Override
    public Fragment getBundleFragment(@NonNull final Bundle bundleData,
                                      final int pageIx) {
        final String url = provider.getWebPageUrl(pageIx);
        return createFragment(url);
    }

    @Override
    public Fragment getBundleFragment(@NonNull final String browseUri) {
        return createFragment(provider.getVerificationUrl(browseUri));
    }

    private static Fragment createFragment(@Nullable final String url) {
        return url != null
                ? WebFlowFragment.newInstance(url)
                : null;
    }
}
