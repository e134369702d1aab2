/*
 * Subscriber that turns a CQ result into the downloads screen for the given intent. On a result it
 * finds the downloads layout, navigates to it and opens its page. When EXTRA_ASSET_ID is set, it
 * then plays that asset through OfflinePlaybackController. A missing layout or page, or a failed
 * load, falls back to attaching the left menu.
 */
package app.home;

import android.content.Intent;
import android.text.TextUtils;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import downloads.OfflinePlaybackController;
import app.task.Subscriber;
import app.util.text.StringHelper;

public class DownloadResultHandler implements Subscriber
{
    public final MainActivity2 host;
    public final Intent intent;

    public DownloadResultHandler(MainActivity2 activity, Intent intent) {
        this.host = activity;
        this.intent = intent;
    }

    @Override
    public void onResult(final Object data) {
        final LayoutWrapper layoutWrapper = StringHelper.layoutFor("downloads", (CQ) data,
                this.host.layoutSettings.getValue());
        if (layoutWrapper != null) {
            final Layout layout = layoutWrapper.getLayout();
            final Page page = layoutWrapper.getPage();
            if (layout != null && page != null) {
                final MainActivity2 activity = this.host;
                activity.layoutState.navigateTo(layout, null);
                activity.openLayoutPage(page, layout, null);
                final String string = this.intent.getStringExtra("EXTRA_ASSET_ID");
                // An absent or empty extra means only the downloads page is shown and no playback
                // starts.
                if (!TextUtils.isEmpty(string)) {
                    new OfflinePlaybackController(
                            this.host.downloadRepository.getValue(),
                            this.host.dialogControllerLazy.getValue(),
                            this.host.settingsLazy.getValue()).playAsset(this.host, string, null);
                }
            }
            else {
                this.host.attachLeftMenu();
            }
        } else {
            this.host.attachLeftMenu();
        }
    }

    @Override public void onError(Throwable e) {
        final MainActivity2 activity = this.host;
        // On error the left menu is attached only if none exists yet, whereas a missing layout on
        // success attaches it unconditionally.
        if (activity.leftMenu == null) {
            activity.attachLeftMenu();
        }

    }



}
