/*
 * Builds LocalFlowFragment instances for locally served pages, getting their URLs from
 * LocalPageService instead of the inherited provider. Both entry points return null when no local
 * URL exists for the index, so callers must check the result.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.strategy;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.externalbudnlemodule.inappmodule.providers.CQ5Provider;
import com.ralrevex.externalbudnlemodule.inappmodule.services.LocalPageService;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.fragments.LocalFlowFragment;

public class LocalBundleStrategy extends BundleStrategy {

    public LocalBundleStrategy(@NonNull final CQ5Provider cq5Provider) {
        super(cq5Provider);
    }

    @Override
    public Fragment getBundleFragment(@NonNull final Bundle bundleData,
                                      final int pageIx) {
        final String url = LocalPageService.getLocalPageUrl(pageIx);
        return createFragment(bundleData, url);
    }

    @Override
    public Fragment getBundleFragment(@NonNull final String browseUri) {
        // Always uses local page index 2. It passes a fresh bundle that flags the browse flow and
        // carries the verification URI, which LocalFlowFragment loads after its first page
        // finishes.
        final String url = LocalPageService.getLocalPageUrl(2);
        final Bundle browserBundle = new Bundle();
        browserBundle.putBoolean("IS_BROWSE", true);
        browserBundle.putString("VERIFICATION_URL", browseUri);
        return createFragment(browserBundle, url);
    }

    private static Fragment createFragment(@NonNull final Bundle bundleData,
                                           @Nullable final String url) {
        return url != null
                ? LocalFlowFragment.newInstance(bundleData, url)
                : null;
    }
}
