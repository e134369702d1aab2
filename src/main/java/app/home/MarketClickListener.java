/*
 * Click listener that passes a market details URL for the app's own package to openUrlOrToast. The
 * call runs between the Callback enter and exit hooks, with the exit in a finally block.
 */
package app.home;

import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.util.CommonExtensionsKt;
import app.query.util.StringUtils;

public final class MarketClickListener implements View.OnClickListener {
    public final MainActivity2 host;

    @Override
    public final void onClick(View view) {
        Context context = this.host;
        Callback.onClick_ENTER(view);
        try {
            CommonExtensionsKt.openUrlOrToast(context, StringUtils.format("market://details?id=%s",
                    context.getApplicationInfo().packageName));
        } finally {
            Callback.onClick_EXIT();
        }
        return;
    }

    public MarketClickListener(MainActivity2 mainActivity2) {
        this.host = mainActivity2;
    }
}
