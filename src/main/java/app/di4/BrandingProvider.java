/*
 * Answers DownloadCounts with fixed resource ids from the generated R class: a drawable and a
 * string.
 */
package app.di4;

import app.offline3.DownloadCounts;

import com.ralrevex.orionandroid.R;

public final class BrandingProvider implements DownloadCounts {

    @Override
    public int getTotalCount() {
        return R.drawable.ic_status_bar;
    }

    @Override
    public int getCompletedCount() {
        return R.string.BRANDED_APPLICATION_TITLE;
    }
}
