/*
 * Click handler for simple menu rows: it runs the TeltaRelSimpleDelegate's ActionListener between
 * the Dynatrace ENTER and EXIT hooks, without passing on which row or item was tapped.
 */
package teltarel.menu;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleItemClickListener implements View.OnClickListener {
    public final TeltaRelSimpleDelegate owner;

    public SimpleItemClickListener(TeltaRelSimpleDelegate teltaRelSimpleDelegate) {
        this.owner = teltaRelSimpleDelegate;
    }

    @Override
    public final void onClick(View view) {
        TeltaRelSimpleDelegate delegate = this.owner;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(delegate, "this$0");
            delegate.listener.onActionClick();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
