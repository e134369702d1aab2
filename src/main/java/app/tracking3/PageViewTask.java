/*
 * Records a page view. It logs the page's five-category path to the crash reporter, then builds a
 * parameter map from the default params, the language, the page's own tracking map and derived
 * page name, filter and referrer keys. It calls trackEvent on each tracker with category1 as the
 * event name, and afterwards clears the page's section, item and referrer fields so they apply to
 * this one view only.
 */
package app.tracking3;

import app.crashlytics2.CrashReporter;
import app.tracking.AnalyticsClient;

import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PageViewTask implements Runnable {
    public final TrackingPage f$0;
    public final /* synthetic */ TrackingManager f$1;

    public PageViewTask(TrackingPage trackingPage, TrackingManager trackingManager) {
        this.f$0 = trackingPage;
        this.f$1 = trackingManager;
    }

    @Override
    public final void run() {
        TrackingPage page = this.f$0;
        TrackingManager this$0 = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String category1;
        // A null page or a null category1 makes the task do nothing: nothing is logged and no
        // tracker is called.
        if (page != null && (category1 = page.category1) != null) {
            String category2 = page.category2;
            String category3 = page.category3;
            String category4 = page.category4;
            String category5 = page.category5;
            String detail = page.detail;
            String contextPage = page.referrer;
            String sectionId = page.sectionId;
            String itemId = page.itemId;
            String itemName = page.itemName;
            try {
                // Missing categories are formatted as the text "null". For example, categories a,
                // b and three nulls give "a/b/null/null/null".
                String formatString = String.format("%s/%s/%s/%s/%s", Arrays.copyOf(new Object[]{category1, category2, category3, category4, category5}, 5));
                Intrinsics.checkNotNullExpressionValue(formatString, "java.lang.String.format(format, *args)");
                CrashReporter.log(formatString);
                Map<String, Object> params = this$0.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(params, "contextData");
                this$0.addLanguage(params);
                Map<String, Object> trackingMap = page.toTrackingMap();
                Intrinsics.checkNotNullExpressionValue(trackingMap, "page.toCategoriesContextData()");
                params.putAll(trackingMap);
                // The value that putValue returns decides page.name. Channel "tv" with detail
                // "guide" gives "tv/guide", and channel "tv" alone gives "tv". With no channel,
                // page.name stays unset even when a detail exists.
                String channel = this$0.putValue(params, "page.channel", page);
                if (!(channel == null || channel.length() == 0) && !(detail == null || detail.length() == 0)) {
                    Object[] objArr = {channel, detail};
                    String formatString2 = String.format("%s/%s", Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(formatString2, "java.lang.String.format(format, *args)");
                    params.put("page.name", formatString2);
                } else if (!(channel == null || channel.length() == 0)) {
                    params.put("page.name", channel);
                }
                if (!(sectionId == null || sectionId.length() == 0)) {
                    params.put("page.filter1", sectionId);
                }
                if (!(itemId == null || itemId.length() == 0)) {
                    params.put("page.filter2", itemId);
                }
                if (!(itemName == null || itemName.length() == 0)) {
                    params.put("page.filter3", itemName);
                }
                if (!(contextPage == null || contextPage.length() == 0)) {
                    params.put("context.page", contextPage);
                }
                // Every tracker gets the same map. One tracker's exception is swallowed, so the
                // rest still run.
                for (AnalyticsClient next : this$0.trackers) {
                    try {
                        next.trackEvent(category1, params);
                    } catch (Exception unused) {
                    }
                }
                // These four fields are cleared only after a full pass. If anything earlier
                // throws, the outer catch skips this step and the values carry over to the page's
                // next view.
                page.sectionId = null;
                page.itemId = null;
                page.itemName = null;
                page.referrer = null;
            } catch (Exception unused2) {
            }
        }
    }
}
