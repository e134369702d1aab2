/*
 * Click handler for header rows: it calls the owning TeltaRelHeaderDelegate's ActionListener, with
 * the Dynatrace Callback ENTER and EXIT hooks around the call.
 */
package teltarel.menu;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderClickListener implements View.OnClickListener {
    public final TeltaRelHeaderDelegate owner;

    public HeaderClickListener(TeltaRelHeaderDelegate teltaRelHeaderDelegate) {
        this.owner = teltaRelHeaderDelegate;
    }

    @Override
    public final void onClick(View view) {
        TeltaRelHeaderDelegate delegate = this.owner;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(delegate, "this$0");
            delegate.listener.onActionClick();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
