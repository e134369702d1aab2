package app.link;

import android.view.View;

import app.util.CommonExtensionsKt;

/**
 * The confirm button of the external-link notice: opens the URL in the browser, with a toast when
 * no app can open it.
 */
public final class ExternalLink implements View.OnClickListener {
    public final String url;

    public ExternalLink(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        CommonExtensionsKt.openUrlOrToast(view.getContext(), url);
    }
}
