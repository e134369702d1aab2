/*
 * Click handler for the log-in row, created once per view holder by TeltaRelLogInDelegate; it
 * passes the holder's row view to the delegate's OnClickListener, with the Dynatrace ENTER and
 * EXIT hooks around the call.
 */
package teltarel.menu;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.ui.holder.SimpleViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class LogInClickListener implements View.OnClickListener {
    public final TeltaRelLogInDelegate owner;
    public final SimpleViewHolder holder;

    public LogInClickListener(TeltaRelLogInDelegate teltaRelLogInDelegate, SimpleViewHolder simpleViewHolder) {
        this.owner = teltaRelLogInDelegate;
        this.holder = simpleViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TeltaRelLogInDelegate delegate = this.owner;
        SimpleViewHolder simpleViewHolder = this.holder;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(delegate, "this$0");
            Intrinsics.checkNotNullParameter(simpleViewHolder, "$baseViewHolder");
            // The holder's itemView is the view this listener is attached to, so the outer
            // listener receives the tapped row itself.
            delegate.listener.onClick(simpleViewHolder.itemView);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
